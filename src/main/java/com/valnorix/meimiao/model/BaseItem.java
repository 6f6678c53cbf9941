/*
 * Shared base for list items, giving each a label that is empty by default and an index.
 */
package com.valnorix.meimiao.model;

public class BaseItem {
    public String label = "";
    public int index;
}
