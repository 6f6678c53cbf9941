/*
 * Hosts a UserHomeFragment in R.id.fragment, passing the launching intent's extras unchanged as
 * its arguments, and wires the top-left text as a back control.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.UserHomeFragment;

public class UserHomepageActivity extends BaseFragmentActivity {
	TextView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_homepage);
		
		backButton = (TextView) findViewById(R.id.top_left_img);
		backButton.setText(R.string.action_back);
		backButton.setOnClickListener(new UserHomepageBackListener(this));
		
		// replace runs on every onCreate, so a recreated activity swaps in a new fragment instead
		// of keeping the old one.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		UserHomeFragment fragment = new UserHomeFragment();
		Bundle arguments = getIntent().getExtras();
		fragment.setArguments(arguments);
		transaction.replace(R.id.fragment, fragment);
		transaction.commit();
	}
}
