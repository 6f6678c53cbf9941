/*
 * User show list screen. It sets the header title and the back label, then hosts a
 * UserShowListFragment that gets the launching intent's extras as its arguments.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.fragment.UserShowListFragment;

public class UserShowListActivity
  extends BaseFragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_list);
    TextView textView = (TextView)findViewById(R.id.tv_head_left);
    textView.setOnClickListener(new UserShowBackListener(this));
    textView = (TextView)findViewById(R.id.tv_head_title);
    textView.setText(R.string.my_shows);
    UserShowListFragment fragment = new UserShowListFragment();
    fragment.setArguments(getIntent().getExtras());
    // replace puts the fragment in the layout's content container in place of anything already
    // there.
    getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
  }
}
