/*
 * Lets a host react to an edit being cancelled or submitted with its text.
 */
package com.valnorix.meimiao.fragment;

public interface EditUserInfoActionListener {
	void onCancel();
	void onSubmit(String str);
}
