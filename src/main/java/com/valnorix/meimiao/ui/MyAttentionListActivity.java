/*
 * Shows the list of people the user follows: onCreate sets the title, wires the back button to a
 * BackClickListener and places a new MyAttentionListFrament into list_layout.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.MyAttentionListFrament;

/**
 * 我关注的人列表
 */
public class MyAttentionListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_list);

        TextView backBtn = (TextView) findViewById(R.id.title_btn_l);
        backBtn.setOnClickListener(new BackClickListener(this));

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.attention_list);

        MyAttentionListFrament listFragment = new MyAttentionListFrament();

        // replace swaps out any fragment already in list_layout instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, listFragment).commit();
    }
}
