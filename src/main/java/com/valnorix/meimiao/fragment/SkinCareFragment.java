/*
 * Adds nothing to SubCategoryFrament, so it shows the same category list with the same behaviour.
 */
package com.valnorix.meimiao.fragment;

public class SkinCareFragment extends SubCategoryFrament {

}
