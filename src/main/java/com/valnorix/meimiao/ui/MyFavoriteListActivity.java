package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.MyFavoriteListFragment;

/**
 * Host screen: back button, title, and a MyFavoriteListFragment in the container.
 */
public class MyFavoriteListActivity
  extends BaseFragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903069);
    TextView textView = (TextView)findViewById(2131230950);
    textView.setOnClickListener(new MyFavoriteBackListener(this));
    textView = (TextView)findViewById(2131230951);
    textView.setText(2131362067);
    MyFavoriteListFragment fragment = new MyFavoriteListFragment();
    // Intent extras pass unchanged as fragment arguments. replace avoids stacking a second
    // fragment when the activity is recreated.
    fragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().replace(2131230740, fragment).commit();
  }
}
