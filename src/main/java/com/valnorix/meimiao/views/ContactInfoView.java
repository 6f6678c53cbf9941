/*
 * Shows a contact label and phone number from string resources as one line of text and, when used
 * as a click listener, opens the phone dialer on that number. The number is read once in initView,
 * so onClick dials what the resources held at construction.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;

public class ContactInfoView extends FrameLayout implements View.OnClickListener{

    private TextView textView;
    private String label;
    private String phoneNumber;

    public ContactInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContactInfoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.contact_info, this);
        label = context.getResources().getString(R.string.offical_contact);
        phoneNumber = context.getResources().getString(R.string.offical_tel_num);
        textView = (TextView) findViewById(R.id.contact_info);
        textView.setText(label + phoneNumber);
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the dialer and places no call. FLAG_ACTIVITY_NEW_TASK is
        // needed because the clicked view's context may not be an activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }
}
