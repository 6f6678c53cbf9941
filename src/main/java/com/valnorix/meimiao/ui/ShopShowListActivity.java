/*
 * Shop show list screen. Its left header label reads back and handles the back tap. It hosts a
 * ShopShowListFragment in the content container of the user homepage layout, and that fragment
 * gets the launching intent's extras as its arguments.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.fragment.ShopShowListFragment;

public class ShopShowListActivity
  extends BaseFragmentActivity
{
  /**
   * Despite the name, this holds the left header label, which is set to the back text below.
   */
  TextView titleView;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_homepage);
    this.titleView = ((TextView)findViewById(R.id.tv_head_left));
    this.titleView.setText(R.string.back);
    this.titleView.setOnClickListener(new ShopShowBackListener(this));
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    ShopShowListFragment fragment = new ShopShowListFragment();
    fragment.setArguments(getIntent().getExtras());
    transaction.replace(R.id.content, fragment);
    transaction.commit();
  }
}
