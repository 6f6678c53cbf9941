/*
 * Keeps DeletableEditText's clear icon in step with its content: only afterTextChanged acts,
 * handing the field to DeletableEditText.updateClearIcon once the edit has been applied.
 */
package com.valnorix.meimiao.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides DeletableEditText's clear icon after every text change.
 */
final class ClearTextWatcher implements TextWatcher {
	final DeletableEditText editText;

	ClearTextWatcher(DeletableEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Runs after the change is applied, so the icon check sees the new text rather than the
		// old one.
		DeletableEditText.updateClearIcon(editText);
	}
}
