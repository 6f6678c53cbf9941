/*
 * Hosts a UserHomeFragment that fills the page. The fragment receives this activity's intent
 * extras as its arguments. The left navigation text is relabelled and wired to
 * UserHomepageBackListener.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.valnorix.meimiao.fragment.UserHomeFragment;

public class UserHomepageActivity extends BaseFragmentActivity {

    TextView  actionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userhomepage_main);
        actionText = (TextView) findViewById(R.id.navgation_left_button);
        actionText.setText(R.string.upload_text);
        actionText.setOnClickListener(new UserHomepageBackListener(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        UserHomeFragment shopFragment = new UserHomeFragment();
        // The fragment gets the intent extras unchanged, so whatever identifies the user must be
        // put in this activity's intent.
        shopFragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.detail_fragment_layout, shopFragment);
        transaction.commit();
    }
}
