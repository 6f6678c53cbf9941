/*
 * Edits a name, a phone number and an optional detail line, then saves them through
 * UiThread.saveAddress. The "request_code" extra picks the form. 5001, the default, shows the
 * detail row, requires it and uses address type 0. 5002 and 5003 hide the detail row and use
 * address type 1, and 5003 also relabels the title and the name field. The fields start from the
 * intent extras, and onClick validates them in order before a single submit guarded by
 * isSubmitting.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.analytics.Analytics;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.UserSession;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
   private View saveButton;
   private EditText nameInput;
   private EditText phoneInput;
   private EditText detailInput;
   String name;
   String phone;
   String detail;
   private String addressId;
   JsonParser gson = new JsonParser();
   /**
    * Defaults to 5001, so a missing extra keeps the full form with the detail row.
    */
   private int requestCode = 5001;
   /**
    * Sent to the server as the string "0" or "1".
    */
   private int addressType = 0;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_editaddress);
      saveButton = findViewById(R.id.saveLayout);
      findViewById(R.id.back_layout).setOnClickListener(this);
      saveButton.setOnClickListener(this);
      nameInput = (EditText) findViewById(R.id.nameInput);
      phoneInput = (EditText) findViewById(R.id.phoneInput);
      detailInput = (EditText) findViewById(R.id.detailInput);
      findViewById(R.id.namelayout).setOnClickListener(this);
      findViewById(R.id.phoneLayout).setOnClickListener(this);
      findViewById(R.id.detailLayout).setOnClickListener(this);
      if(getIntent()!= null){
        Intent intent =  getIntent();
        if(!TextUtils.isEmpty(intent.getStringExtra("name"))){
          nameInput.setText(intent.getStringExtra("name"));
        }else{
          nameInput.setText("");
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("phone"))){
          phoneInput.setText(intent.getStringExtra("phone"));
        }else{
          // Without a phone extra, the field falls back to the phone number stored in the session.
          phoneInput.setText(UserSession.getInstance().getPhone());
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("content"))){
          detailInput.setText(intent.getStringExtra("content"));
        }else{
          detailInput.setText("");
        }
        // Passed unchanged to the save call, so it may be null.
        addressId = intent.getStringExtra("addr_id");
        requestCode = intent.getIntExtra("request_code", 5001);
        if(requestCode == 5002){
          findViewById(R.id.detail_row).setVisibility(View.GONE);
          findViewById(R.id.adddivider).setVisibility(View.GONE);
          addressType = 1;
        }else if(requestCode ==5003){
          findViewById(R.id.detail_row).setVisibility(View.GONE);
          findViewById(R.id.adddivider).setVisibility(View.GONE);
          ((TextView)findViewById(R.id.address_title)).setText(R.string.msg_add_report);
          ((TextView)findViewById(R.id.name_label)).setText(R.string.item_report_submit);
          addressType = 1;
        }else{
          addressType = 0;
        }
      }
   }

   boolean isSubmitting = false;

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.back_layout:
            finish();
            break;
         case R.id.saveLayout:
            // Once isSubmitting is set, later taps skip both validation and sending.
            if(!isSubmitting){
              name =nameInput.getText().toString().trim();
              phone =phoneInput.getText().toString().trim();
              detail =  detailInput.getText().toString().trim();
              // Checks run in order and only the first one that fails shows a toast: name, then
              // phone, then detail (only for 5001), then a name longer than 20 characters. For
              // example, a 21-character name with phone and detail filled fails only the last
              // check.
              if(TextUtils.isEmpty(name)){
                ToastUtil.showToast(getString(R.string.input, getString(R.string.shipping_address_user)));
              }else if(TextUtils.isEmpty(phone)){
                ToastUtil.showToast(getString(R.string.input, getString(R.string.shipping_address_tel)));
              }else if(requestCode == 5001 && TextUtils.isEmpty(detail)){
                ToastUtil.showToast(getString(R.string.input, getString(R.string.shipping_address_addr)));
              }else if(name.length() == 0 || name.length() >20){
                ToastUtil.showToast(R.string.warn_name_length);
              }else{
                isSubmitting = true;
                showLoadingDialog(getResources().getString(R.string.notice_wait));
                // The fields are read and trimmed again here, which gives the same values already
                // held in name, phone and detail.
                UiThread.saveAddress(detailInput.getText().toString().trim(), nameInput.getText().toString().trim(), phoneInput.getText().toString().trim(), addressId, addressType+"", new NotificationRefreshListener(this));
              } 
            }
            // The event is tracked on every tap of save, including taps that fail validation or
            // are skipped while submitting.
            Analytics.getInstance().trackEvent(this,"pay_click");
            break;
         // Tapping anywhere on a row moves focus into that row's input.
         case R.id.namelayout:
           nameInput.requestFocus();
           break;
         case R.id.phoneLayout:
           phoneInput.requestFocus();
           break;
         case R.id.detailLayout:
           detailInput.requestFocus();
           break;
      }
   }
}
