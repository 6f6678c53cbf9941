/*
 * Hosts a single MessageFragment in R.id.content under the tag "MESSAGE". It reuses the instance
 * the fragment manager already holds, for example after the activity is recreated, and passes the
 * "scheme_name" extra only to a newly created fragment.
 */
package com.valnorix.meimiao.feature.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.MessageFragment;

public class MessageActivity extends BaseFragmentActivity {
    private final String fragmentTag = "MESSAGE";
    private MessageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();
        if (fragmentTag.equals("MESSAGE")) {
            // Looking up by tag first avoids adding a second copy when the manager has already
            // restored the fragment.
            fragment = (MessageFragment) mgr.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new MessageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("scheme_name",getIntent().getStringExtra("scheme_name"));
                fragment.setArguments(bundle);
                transaction.add(R.id.content, fragment, fragmentTag);
            } else {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.content, fragment, fragmentTag);
                }
            }
        }
        // The commit runs even when nothing was added, as an empty transaction.
        transaction.commit();
    }
}
