/*
 * Handles the search key on the map's search field. It hides the keyboard and scans the category
 * bar's views in order for the first one whose name contains the fragment's keyword. It clicks
 * that view, or shows a hint naming the keyword when none matches.
 */
package com.valnorix.meimiao.feature.home;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.DeviceUtils;

/**
 * The map's search: the first quick entrance whose name holds the keyword is chosen; with none
 * the hint says so.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MapFragment fragment;

    SearchEditorActionListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For other actions, or when there is no keyword, it returns false so the editor's default
        // handling runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH || TextUtils.isEmpty(fragment.keyword)) {
            return false;
        }
        DeviceUtils.hideKeyboard(fragment.getActivity(), v);
        for (int i = 0; i < fragment.categoryContainer.getChildCount(); i++) {
            View child = fragment.categoryContainer.getChildAt(i);
            CharSequence name = ((TextView) child.findViewById(R.id.category_name)).getText();
            // The match is a case-sensitive substring test on the shown name.
            if (name != null && name.toString().contains(fragment.keyword)) {
                // A match that is already the chosen category, the bar's tag, is not clicked
                // again, but the search still counts as handled.
                if (!child.getTag().equals(PoiLoadListener.category(fragment))) {
                    child.performClick();
                }
                return true;
            }
        }
        fragment.hintView.setText(fragment.getString(R.string.map_search_none, fragment.keyword));
        fragment.hintView.setVisibility(View.VISIBLE);
        return true;
    }
}
