/*
 * Reacts to the search action from the keyboard in CategoryFragment. A non-empty keyword opens
 * SearchListActivity with the keyword under the extra "search_keyword", while an empty box shows
 * the search tip toast instead.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.SearchListActivity;
import com.valnorix.meimiao.utils.ToastUtil;

final class CategorySearchListener implements TextView.OnEditorActionListener {
    
    final CategoryFragment fragment;

    CategorySearchListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = v.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                Intent intent = new Intent(fragment.activity, SearchListActivity.class);
                intent.putExtra("search_keyword", keyword);
                fragment.startActivity(intent);
            } else {
                ToastUtil.showToastResId(R.string.search_page_tip);
            }
        }
        // Returning false leaves every editor action unconsumed, including the search action
        // handled above, so the default handling still runs afterwards.
        return false;
    }
}
