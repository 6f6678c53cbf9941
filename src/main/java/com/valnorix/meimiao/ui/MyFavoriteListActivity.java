/*
 * Favorites list screen. It sets the header title and the back label, then places a
 * MyFavoriteListFragment in the content container.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.fragment.MyFavoriteListFragment;

public class MyFavoriteListActivity
  extends BaseFragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_list);
    TextView textView = (TextView)findViewById(R.id.tv_head_left);
    textView.setOnClickListener(new MyFavoriteBackListener(this));
    textView = (TextView)findViewById(R.id.tv_head_title);
    textView.setText(R.string.my_favorites);
    MyFavoriteListFragment fragment = new MyFavoriteListFragment();
    // The launching intent's extras go to the fragment unchanged. getExtras returns null when the
    // intent carried none.
    fragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
  }
}
