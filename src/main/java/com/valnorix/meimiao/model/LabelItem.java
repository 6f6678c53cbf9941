/*
 * Serializable list item that adds a title and a subtitle, both empty by default.
 */
package com.valnorix.meimiao.model;

import java.io.Serializable;

public final class LabelItem extends BaseItem implements Serializable{
    public String title = "";
    public String subtitle = "";
}
