/*
 * Collects shipping details for an order and submits them. onResume loads the express company
 * names, and handleMessage adds a tappable row for each, selecting the first. Names added through
 * the edit dialog arrive via onExport, go to the top and become the selection. The two check boxes
 * switch between sending with a company and express number or without. The complete button posts
 * order_id and express_id, plus company and number when the company box is checked, and a scan
 * result fills the number input.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.dialog.ExportListener;
import com.valnorix.meidian.dialog.ExpressEditDialog;
import com.valnorix.meidian.model.ExpressCompanyResponse;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.ui.CaptureActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShipActivity extends BaseActivity implements View.OnClickListener, ExportListener {

	private EditText expressNoInput;
	private CheckBox companyCheckBox, noExpressCheckBox;
	private LinearLayout companyContainer;
	private View companyRow, numberRow;

	private String orderId;
	private String expressId;
	private LayoutInflater inflater;
	private List<String> companyNames;
	/**
	 * Every row added, in add order, each tagged with its ExpressViewHolder so that selection can
	 * be reset across all rows.
	 */
	List<View> companyViews = new ArrayList<View>();

	/**
	 * Sent as express_company. It stays empty until a row is selected, and while empty it blocks
	 * submission in company mode.
	 */
	String selectedCompany = "";

	/**
	 * Sets the flag that stops onResume from loading companies; the return value is always true.
	 */
	static boolean markLoginRequired(ShipActivity activity) {
		activity.isLoginRequired = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship);

		expressId = getIntent().getStringExtra("express_id");
		orderId = getIntent().getStringExtra("order_id");

		enableTouchKeyboardHide();

		((TextView) findViewById(R.id.tv_title)).setText(R.string.ship_activity_title);
		((TextView) findViewById(R.id.tv_right_button)).setText(R.string.complete);
		findViewById(R.id.tv_right_button).setVisibility(View.VISIBLE);
		expressNoInput = (EditText) findViewById(R.id.express_number_input);
		companyCheckBox = (CheckBox) findViewById(R.id.company_check_box);
		noExpressCheckBox = (CheckBox) findViewById(R.id.no_express_check_box);
		companyContainer = (LinearLayout) findViewById(R.id.company_container);
		
		companyRow = findViewById(R.id.company_row);
		numberRow = findViewById(R.id.number_row);

		findViewById(R.id.tv_right_button).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.scan_button).setOnClickListener(this);
		findViewById(R.id.add_button).setOnClickListener(this);

		companyCheckBox.setOnClickListener(this);
		noExpressCheckBox.setOnClickListener(this);

		inflater = LayoutInflater.from(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Companies are fetched at most once after a successful load, because companyNames is then
		// non-null. If the load fails, companyNames stays null and the next resume tries again.
		if (isLoginRequired || companyNames != null)
			return;

		showDefaultLoading();

		ApiClient.request(new ArrayList(), "order_express/get_company", "get", new ExpressCompanyCallback(this));
	}

	@Override
	protected final void handleMessage(Message msg) {
		String json;
		switch (msg.what) {
			case 10003:
				json = msg.obj.toString();
				if (!TextUtils.isEmpty(json)) {
					JsonParser gson = new JsonParser();
					ExpressCompanyResponse response = gson.fromJson(json, ExpressCompanyResponse.class);
					if (response != null && response.code == 0 && response.companies != null) {
						// Rows are added with index -1, so they are appended in server order and
						// not moved to the top.
						companyNames = response.companies;
						for (String name : companyNames) {
							addCompanyView(name, -1);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	private void addCompanyView(String name, int index) {
		View companyView = inflater.inflate(R.layout.item_express_company, null);
		TypefaceUtils.applyTypeface(companyView);
		ExpressViewHolder holder = new ExpressViewHolder();
		holder.nameText = (TextView) companyView.findViewById(R.id.company_name);
		holder.checkImage = (ImageView) companyView.findViewById(R.id.company_check_box);
		holder.nameText.setText(name);
		companyView.setTag(holder);
		companyViews.add(companyView);
		// Index 0 puts the row first and makes it the only selection. Every row, this one included
		// since it is already in companyViews, gets selected_true and selected=false, then this
		// row gets selected_false and selected=true.
		if (index == 0) {
			companyContainer.addView(companyView, 0);
			
			for (View view : companyViews) {
				if (view.getTag() != null) {
					ExpressViewHolder current = (ExpressViewHolder) view.getTag();
					current.checkImage.setImageResource(R.drawable.selected_true);
					current.selected = false;
				}
			}
			holder.checkImage.setImageResource(R.drawable.selected_false);
			selectedCompany = holder.nameText.getText().toString();
			holder.selected = true;

		} else
			companyContainer.addView(companyView);

		// The very first row ever added becomes the selection, whichever path added it.
		if (companyViews.size() == 1) {
			holder.checkImage.setImageResource(R.drawable.selected_false);
			selectedCompany = name;
			holder.selected = true;
		}

		companyView.setOnClickListener(new CompanyClickListener(this, holder));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.scan_button:
				CaptureActivity.startBarCodeScan(this);
				break;
			case R.id.add_button:
				ExpressEditDialog dialog = new ExpressEditDialog(this, 1, this);
				dialog.show();
				break;
			case R.id.company_check_box:
				// Acts only when the tap leaves the box checked, so unchecking a box leaves the
				// other box and the rows unchanged.
				if (companyCheckBox.isChecked()) {
					companyCheckBox.setChecked(true);
					noExpressCheckBox.setChecked(false);
					companyRow.setVisibility(View.VISIBLE);
					numberRow.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.no_express_check_box:
				if (noExpressCheckBox.isChecked()) {
					companyCheckBox.setChecked(false);
					noExpressCheckBox.setChecked(true);
					companyRow.setVisibility(View.GONE);
					numberRow.setVisibility(View.GONE);
				}
				break;
			case R.id.tv_right_button:
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// Only company mode validates and sends the company and number; otherwise only the
				// order and express ids are posted.
				if (companyCheckBox.isChecked()) {
					String company = selectedCompany;
					String expressNumber = expressNoInput.getText().toString().trim();
					// Each failed check shows a toast and returns before any request is sent.
					if (TextUtils.isEmpty(company)) {
						// 选择物流公司
						ToastUtil.showToastWithResId(this, R.string.you_should_choose_company).show();
						return;
					}

					if (TextUtils.isEmpty(expressNumber)) {
						ToastUtil.showToastWithResId(this, R.string.you_should_input_express_number).show();
						return;
					}
					params.add(new BasicNameValuePair("express_company", company));
					params.add(new BasicNameValuePair("express_number", expressNumber));
				}

				params.add(new BasicNameValuePair("order_id", orderId));
				params.add(new BasicNameValuePair("express_id", expressId));

				showDefaultLoading();
				ApiClient.request(params, "order_express/send", "post", new ShipSubmitCallback(this));

				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK carrying data, from any request code, writes its "data" extra into the
		// number input.
		if (resultCode == RESULT_OK && data != null) {

			String result = data.getStringExtra("data");
			expressNoInput.setText(result);
		}
	}

	@Override
	public final void onExport(String name) {
		// Names from the edit dialog go to the top and become the selected company.
		addCompanyView(name, 0);
	}
}
