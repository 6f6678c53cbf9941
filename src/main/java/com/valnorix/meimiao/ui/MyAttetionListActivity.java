/*
 * Screen that shows a MyAttentionListFrament below a titled header with a back control, using the
 * normal list layout.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.fragment.MyAttentionListFrament;

public class MyAttetionListActivity extends BaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_list);
		
		TextView tvEdit = (TextView)findViewById(R.id.personal_font_back);
		tvEdit.setOnClickListener(new AttentionBackClickListener(this));
		TextView tvTitle = (TextView)findViewById(R.id.menu_title);
		tvTitle.setText(R.string.dingyue_blog);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		MyAttentionListFrament fragment = new MyAttentionListFrament();
				
		// The fragment is added only on a fresh start, because after recreation the fragment
		// manager restores the earlier one and adding again would stack a duplicate. The commit
		// still runs, possibly with an empty transaction.
		if (savedInstanceState == null) transaction.add(R.id.content_layout, fragment);
		transaction.commit();
	}

}
