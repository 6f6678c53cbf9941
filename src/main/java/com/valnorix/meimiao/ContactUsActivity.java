/*
 * Feedback screen: the left button goes back, and the right button, labelled submit, posts the
 * content and contact fields to "server/contact_us" with ContactUsCallback. Empty content is
 * refused with a long toast and nothing is sent.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both fields are sent as typed, without trimming, so content made only of spaces passes the
	 * empty check.
	 */
	TextView contentText;
	TextView contactText;
	public Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		contentText = (TextView) findViewById(R.id.content);
		contactText = (TextView) findViewById(R.id.contact);
		((TextView) findViewById(R.id.title_textview))
				.setText(getString(R.string.setting_contactus));
		((TextView) findViewById(R.id.btn_right_text)).setText(getString(R.string.submit));
		findViewById(R.id.btn_right_text).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_right_text).setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left: {
			super.onBackPressed();
			break;
		}
		case R.id.btn_right_text: {
			String content = contentText.getText().toString();
			String contact = contactText.getText().toString();
			// Only content is required; contact is sent even when empty.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showLongToast(getString(R.string.feedback_empty));
			} else {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("content", content));
				params.add(new BasicNameValuePair("contact", contact));
				// Each tap sends a new request; nothing here stops a second submit while one is
				// pending.
				ApiClient.request(params, "server/contact_us", "post", new ContactUsCallback(this));
			}
		}
		}
	}
}
