/*
 * Shows a completion screen after shop registration, with the back arrow hidden and a close button
 * in the title bar. The close button goes to ConfirmClickListener and the main button to
 * CloseClickListener; both are given this activity.
 */
package com.valnorix.meimiao.feature.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;

public class AdviseCreateShop extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shop_complete);

        // init title bar
        findViewById(R.id.back).setVisibility(View.GONE);
        // A resource id of 0 clears the background of the title bar's bottom line.
        findViewById(R.id.bottom_line).setBackgroundResource(0);

        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        TextView right = (TextView) findViewById(R.id.title_bar_right_button);
        title.setText("注册成功");
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.advise_close_btn_txt);

        right.setOnClickListener(new ConfirmClickListener(this));

        findViewById(R.id.create_ba_in_complete_suc).setOnClickListener(new CloseClickListener(this));

    }

}
