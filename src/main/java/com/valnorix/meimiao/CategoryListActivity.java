/*
 * Shows one CategoryListFragment in this screen's content container, with the title taken from the
 * "category_name" extra and the left button wired to CategoryListBackListener. The "category_id"
 * extra is handed to the fragment through setCategoryName before the replace transaction is
 * committed.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.valnorix.meimiao.fragment.CategoryListFragment;

public class CategoryListActivity extends BaseFragmentActivity {
	TextView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		backButton = (TextView) findViewById(R.id.btn_left);
		String name = getIntent().getStringExtra("category_name");
		if (!TextUtils.isEmpty(name)) {
			((TextView) findViewById(R.id.title_textview)).setText(name);
		}
		backButton.setOnClickListener(new CategoryListBackListener(this));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		CategoryListFragment fragment = new CategoryListFragment();
		String category_id = getIntent().getStringExtra("category_id");
		// A missing or empty id leaves the fragment's category unset rather than passing an empty
		// string to it.
		if (!TextUtils.isEmpty(category_id)) {
			fragment.setCategoryName(category_id);
		}
		transaction.replace(R.id.content, fragment);
		transaction.commit();
	}

}
