/*
 * Form for a contact name, phone and address, prefilled from the "name", "phone" and "content"
 * extras. An empty "content" extra falls back to the GeolocationManager address, then to empty.
 * Submit trims the three fields, toasts the first empty one, rejects names longer than 20
 * characters, and otherwise saves them through UserApi.saveAddress with EditAddressCallback. A
 * "pay_click" event is logged on every submit tap, valid or not.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ToastUtil;

public class EditAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;

	/**
	 * Hold the trimmed field values from the last submit tap.
	 */
	String name;
	String phone;
	String address;
	Gson gson = new Gson();
	private View submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editaddress);
		this.submitButton = findViewById(R.id.submit);
		findViewById(R.id.btnBack).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.extra_name);
		phoneEdit = (EditText) findViewById(R.id.extra_tel);
		addressEdit = (EditText) findViewById(R.id.extra_address);
		if (getIntent() != null) {
			Intent intent = getIntent();
			if (!TextUtils.isEmpty(intent.getStringExtra("name"))) {
				nameEdit.setText(intent.getStringExtra("name"));
			} else {
				nameEdit.setText("");
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("phone"))) {
				phoneEdit.setText(intent.getStringExtra("phone"));
			} else {
				phoneEdit.setText("");
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("content"))) {
				addressEdit.setText(intent.getStringExtra("content"));
			} else {
				// The geolocation address is used only when no address extra is given, so an
				// existing address is never overwritten by the current location.
				if (!TextUtils.isEmpty(GeolocationManager.getInstance()
						.getAddress())) {
					addressEdit.setText(GeolocationManager.getInstance()
							.getAddress());
				} else {
					addressEdit.setText("");
				}
			}
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnBack: {
			finish();
			break;
		}
		case R.id.submit: {
			name = nameEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			address = addressEdit.getText().toString().trim();
			// Checks run in field order and stop at the first failure, so one tap shows only one
			// toast; each toast fills the same alert template with that field's label.
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showToast(getString(
						R.string.order_address_input_alert,
						getString(R.string.order_user_name)));
			} else if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToast(getString(
						R.string.order_address_input_alert,
						getString(R.string.order_contact_way)));
			} else if (TextUtils.isEmpty(address)) {
				ToastUtil.showToast(getString(
						R.string.order_address_input_alert,
						getString(R.string.order_detail_address)));
			} else if (name.length() == 0 || name.length() > 20) {
				ToastUtil.showToastResId(R.string.order_address_name_part_one);
			} else {
				// The fields are read and trimmed again here, which gives the same values as name,
				// phone and address. An empty string and "0" are always passed as the last two
				// fields.
				UserApi.saveAddress(addressEdit.getText().toString().trim(),
						nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(), "", "0",
						new EditAddressCallback(this));
			}
			StatisticsManager.getInstance().logEvent(this, "pay_click");
			break;
		}
		default:
			break;
		}
	}
}
