/*
 * After each edit of a text field, stores the trimmed text as the fragment's keyword and hides its
 * hint view; the other two callbacks do nothing.
 */
package com.valnorix.meimiao.feature.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps what is typed in the map's search box as its keyword.
 */
final class SearchTextWatcher implements TextWatcher {
    final MapFragment fragment;

    SearchTextWatcher(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Surrounding whitespace is dropped, so "  tea " becomes "tea" and all-space input becomes
        // empty.
        fragment.keyword = s.toString().trim();
        // Runs on every edit, so the hint stays hidden even after the text is cleared.
        fragment.hintView.setVisibility(View.GONE);
    }
}
