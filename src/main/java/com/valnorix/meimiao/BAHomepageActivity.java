/*
 * Shows the homepage for the "user_id" extra through a BAHomepageFrament placed in the
 * self_homepage_content container, with the "user_name" extra as the title when it is non-empty.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.valnorix.meimiao.fragment.BAHomepageFrament;

public class BAHomepageActivity extends BaseFragmentActivity {

    TextView titleView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_homepage);
        // The back_btn view doubles as a labelled back button; its click listener is set below.
        titleView = (TextView)findViewById(R.id.back_btn);//Setup header
        titleView.setText(R.string.profile);
        String title = getIntent().getStringExtra("user_name");
        if(!TextUtils.isEmpty(title)){
            ((TextView)findViewById(R.id.common_ab_title_text)).setText(title);
        }
        titleView.setOnClickListener(new BAHomepageBackListener(this));
        
        //set fragment to container
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BAHomepageFrament homepageFrament = new BAHomepageFrament();
        String userId = getIntent().getStringExtra("user_id");
        if(!TextUtils.isEmpty(userId)){
            // With no user_id, the fragment is added without a shop id.
            homepageFrament.setShopId(userId);
        }
        // replace drops any fragment already in the container before adding this one.
        ft.replace(R.id.self_homepage_content, homepageFrament);
        ft.commit();
    }
}
