/*
 * Adds nothing to SubCategoryFrament and inherits all of its behaviour.
 */
package com.valnorix.meimiao.fragment;

public class MakeupFragment extends SubCategoryFrament {

}
