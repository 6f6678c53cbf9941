/*
 * Edits a single profile field, chosen by the from_where extra. The mode sets the title, the hint
 * and, for the phone, the input type, and the content extra prefills the box. On save the mode is
 * mapped to a server key and the trimmed input is checked. It is sent through
 * SmsSender.updateUserInfo with UserInfoSaveCallback, guarded by requestInFlight.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meidian.net.SmsSender;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 填写信息页面
 */
public class UserInfoCommitActivity extends BaseActivity implements
    View.OnClickListener {
	// 昵称
	public static final int USER_INFO_NICK_NAME = 2;
	// 用户名
	public static final int USER_INFO_USER_NAME = 5;
	// 商家名
	public static final int USER_INFO_SHOP_NAME = 3;
	// 商家地址
	public static final int USER_INFO_SHOP_ADDR = 4;
	// 简介
	public static final int USER_INFO_INTRO = 1;
	// 手机号
	public static final int USER_INFO_PHONE = 6;

	private EditText inputEdit;
	/**
	 * Taken from the from_where extra, defaulting to -1; it drives the title, the hint, the input
	 * type and the server key.
	 */
	private int fromWhere;

	Gson jsonParser = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置来源
		fromWhere = getIntent().getIntExtra("from_where", -1);

		setContentView(R.layout.input_activity_layout);
		inputEdit = (EditText) findViewById(R.id.user_input);
		findViewById(R.id.go_back).setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.title_text);

		if (fromWhere == USER_INFO_INTRO) {
			tvTitle.setText(R.string.intro);
			inputEdit.setHint(R.string.intro_hint);
		} else if (fromWhere == USER_INFO_NICK_NAME) {
			tvTitle.setText(R.string.nick_name);
			inputEdit.setHint(R.string.intro_hint2);
		} else if (fromWhere == USER_INFO_SHOP_NAME) {
			tvTitle.setText(R.string.ba_shop_name);
			inputEdit.setHint(R.string.ba_shop_name_hint);
		} else if (fromWhere == USER_INFO_SHOP_ADDR) {
			tvTitle.setText(R.string.shop_addr);
			inputEdit.setHint(R.string.shop_address_hint);
		} else if (fromWhere == USER_INFO_USER_NAME) {
			// Username mode takes its title from entry 1 of the user_manage_item_name array and
			// sets no hint.
			tvTitle.setText(getResources().getStringArray(
			    R.array.user_manage_item_name)[1]);
		} else if (fromWhere == USER_INFO_PHONE) {
			// Phone mode switches the keyboard to phone input.
			tvTitle.setText(R.string.ba_shop_phone);
			inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}

		TextView button = (TextView) findViewById(R.id.top_edit);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.save);
		button.setOnClickListener(this);
		String content = getIntent().getStringExtra("content");
		if (!TextUtils.isEmpty(content)) {
			inputEdit.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;

		case R.id.top_edit:// 保存
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			String key = null;
			String value = inputEdit.getText().toString().trim();

			// 设置KEY
			if (fromWhere == USER_INFO_INTRO) {
				key = "intro";
			} else if (fromWhere == USER_INFO_NICK_NAME) {
				key = "title";
			} else if (fromWhere == USER_INFO_SHOP_NAME) {
				key = "shop_name";
			} else if (fromWhere == USER_INFO_SHOP_ADDR) {
				key = "shop_address";
			} else if (fromWhere == USER_INFO_USER_NAME) {
				key = "username";
			}else if (fromWhere == USER_INFO_PHONE) {
				key = "phone_no";
			}

			// An unrecognized mode leaves the key null, yet the pair is still added.
			list.add(new BasicNameValuePair(key, value));

			// 保存到服务器
			String text = inputEdit.getText().toString().trim();

			// Empty trimmed input is rejected for every field except the phone, which may be
			// submitted empty.
			if (fromWhere != USER_INFO_PHONE && TextUtils.isEmpty(text)) {
				ToastUtil.showToastResId(R.string.can_not_be_empty);
				return;
			}

			// The trimmed text is also handed to UserInfoSaveCallback; a tap during a pending
			// request is ignored.
			if (!requestInFlight) {
				requestInFlight = true;
				showLoadingDialog(getString(R.string.saving));

				SmsSender.updateUserInfo(list, new UserInfoSaveCallback(this, text));
			}
			break;

		}
	}
}
