/*
 * Collects feedback text and an optional contact detail and posts both as form parameters to the
 * server's contact_us endpoint. onCreate sets the title and submit label and wires the submit and
 * back buttons to onClick, which validates the input and sends it.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
	public JsonParser gson = new JsonParser();
	TextView contentInput;
	TextView contactInput;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		contentInput = (TextView) findViewById(R.id.contentInput);
		contactInput = (TextView) findViewById(R.id.contactInput);
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.msg_setting_contact));
		((TextView) findViewById(R.id.saveText)).setText(getString(R.string.msg_contact_submit));
		findViewById(R.id.saveText).setVisibility(View.VISIBLE);
		findViewById(R.id.saveText).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
	}

	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
              super.onBackPressed();
              break;
            case R.id.saveText:
                String content = contentInput.getText().toString();
                String address = contactInput.getText().toString();
                // Only the content is required; an empty contact is still sent, as an empty
                // parameter.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showWarning(getString(R.string.warn_contentus));
                    return;
                }
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                NameValuePair contentPair = new BasicNameValuePair("content", content);
                params.add(contentPair);
                NameValuePair contactPair = new BasicNameValuePair("contact", address);
                params.add(contactPair);
                // The request uses POST and reports back through a callback that holds this
                // activity. Each tap that has content sends another request.
                ApiClient.request(params, "server/contact_us", "post", new LikeLoadCallback(ContactUsActivity.this));
                break;
        }
    }
}
