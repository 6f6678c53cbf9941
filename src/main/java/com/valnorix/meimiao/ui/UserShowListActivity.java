package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.UserShowListFragment;

/**
 * Host screen: back button, title, and a UserShowListFragment in the container.
 */
public class UserShowListActivity
  extends BaseFragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903069);
    TextView textView = (TextView)findViewById(2131230950);
    textView.setOnClickListener(new UserShowBackListener(this));
    textView = (TextView)findViewById(2131230951);
    textView.setText(2131362068);
    UserShowListFragment fragment = new UserShowListFragment();
    // Intent extras pass unchanged as fragment arguments. replace avoids stacking a second
    // fragment when the activity is recreated.
    fragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().replace(2131230740, fragment).commit();
  }
}
