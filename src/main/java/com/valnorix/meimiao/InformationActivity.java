/*
 * Lets the signed-in user set gender, age band, skin type, display name and, for account type 1
 * opened in mode 1, a shop, then submits them through UserApi.updateUser with an
 * InformationSaveCallback. onCreate seeds the fields from intent extras and MyApplication.userInfo
 * and paints the views. The age and skin pickers are ListDialogs that report back through
 * onUrlSize, which stores the chosen index as the view's tag. The shop comes back from
 * SelectStoreActivity through onActivityResult. On submit the tags, not the displayed labels, are
 * what get sent.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.dialog.ListDialog;
import com.valnorix.meimiao.imagezoom.UrlSizeCallback;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;

public class InformationActivity extends BaseActivity implements View.OnClickListener, UrlSizeCallback {
	/**
	 * Mode from the "type" extra. In mode 0 the back button is hidden and the title-bar button is
	 * shown, which opens contacts and closes the screen. In mode 1, account type 1 can pick a
	 * shop.
	 */
	int type = 0;

	/**
	 * 1 means male and 2 female; updateGenderView turns any other value into 2, so 2 is the
	 * effective default.
	 */
	private int gender = 2;
	private int age;
	private int skin;
	/**
	 * Copied from MyApplication.userInfo.userType. A value of 1 hides the skin row and removes
	 * skin from both validation and the request.
	 */
	private int accountType;
	private TextView ageView;
	private TextView skinView;
	private TextView shopView;
	private String shopName = "";
	private String shopId = "";

	private TextView maleLabel;
	private TextView femaleLabel;
	private ImageView maleIcon;
	private ImageView femaleIcon;
	private View femaleLayout;
	private View maleLayout;
	private String[] ageOptions;
	private String[] skinOptions;
	EditText nameInput;
	private String userName = "";
	private TextView titleText;

	@Override
	protected final void handleMessage(Message msg) {
		int what = msg.what;
		isLoading = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_layout);
		// Without a logged-in user there is no account type to read, so the screen closes before
		// any view is bound.
		if (MyApplication.userInfo == null) {
			finish();
			return;
		}
		accountType = MyApplication.userInfo.userType;
		type = getIntent().getIntExtra("type", 0);

		// The current field values act as defaults, so a missing extra leaves gender at 2 and age
		// and skin at 0.
		gender = getIntent().getIntExtra("gender", gender);
		age = getIntent().getIntExtra("age", age);
		skin = getIntent().getIntExtra("skin", skin);
		// getStringExtra gives null when the extra is absent, so these three fields may be null
		// despite their empty initialisers. TextUtils.isEmpty below treats null as empty.
		shopName = getIntent().getStringExtra("shop_name");
		shopId = getIntent().getStringExtra("shop_id");
		userName = getIntent().getStringExtra("user_name");

		titleText = (TextView) findViewById(R.id.tv_title);
		if (type == 0) {
			this.findViewById(R.id.back_button).setVisibility(View.GONE);
			findViewById(R.id.tv_title_right).setVisibility(View.VISIBLE);
		}
		((TextView) findViewById(R.id.tv_title_right)).setText(R.string.passBTN);
		titleText.setText(R.string.update_my_information);
		maleLabel = (TextView) findViewById(R.id.tv_male);
		femaleLabel = (TextView) findViewById(R.id.tv_female);
		ageView = (TextView) findViewById(R.id.tv_select_age);
		skinView = (TextView) findViewById(R.id.tv_select_skin);
		shopView = (TextView) findViewById(R.id.tv_select_store);
		maleIcon = (ImageView) findViewById(R.id.iv_male);
		femaleIcon = (ImageView) findViewById(R.id.iv_female);
		maleLayout = findViewById(R.id.layout_male);
		femaleLayout = findViewById(R.id.layout_female);
		nameInput = (EditText) findViewById(R.id.et_account_name);
		nameInput.setText(userName);

		updateGenderView();

		// A view is filled only when CommonUtils maps the stored code to non-empty text. The code
		// is kept as the view's tag because submit sends the tag rather than the label.
		String ageText = CommonUtils.getOptionText(this, age);
		if (!TextUtils.isEmpty(ageText)) {
			ageView.setText(ageText);
			ageView.setTag(age);
			ageView.setBackgroundResource(R.drawable.edit_text_background);
			ageView.setTextColor(getResources().getColor(R.color.text_black));
		}
		String skinText = CommonUtils.getOptionTextAlt(this, skin);
		if (!TextUtils.isEmpty(skinText)) {
			skinView.setText(skinText);
			skinView.setTag(skin);
			skinView.setBackgroundResource(R.drawable.edit_text_background);
			skinView.setTextColor(getResources().getColor(R.color.text_black));
		}
		if (!TextUtils.isEmpty(shopName)) {
			shopView.setText(shopName);
			shopView.setBackgroundResource(R.drawable.edit_text_background);
			shopView.setTextColor(getResources().getColor(R.color.text_black));

		}
		ageOptions = getResources().getStringArray(R.array.age_type_options);
		skinOptions = getResources().getStringArray(R.array.skin_type_options);
		// Account type 1 never sees the skin row, and the shop row is made visible only when the
		// mode is also 1.
		if (accountType == 1) {
			findViewById(R.id.layout_skin).setVisibility(View.GONE);
			if (type == 1) {
				findViewById(R.id.layout_select_store).setVisibility(View.VISIBLE);
			}
		}

		femaleLayout.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		ageView.setOnClickListener(this);
		skinView.setOnClickListener(this);
		findViewById(R.id.tv_title_right).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.information_button).setOnClickListener(this);
		findViewById(R.id.layout_select_store).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.layout_female:
			gender = 2;
			updateGenderView();
			break;
		case R.id.layout_male:
			gender = 1;
			updateGenderView();
			break;
		case R.id.tv_select_age:
			ListDialog ageDialog = new ListDialog(this);
			// The 1 comes back to onUrlSize as its type and marks the age picker. Skin uses 2, and
			// onUrlSize treats any value other than 1 as skin.
			ageDialog.setItemsAndListener(1, ageOptions, this);
			ageDialog.show();
			break;
		case R.id.tv_select_skin:
			ListDialog skinDialog = new ListDialog(this);
			skinDialog.setItemsAndListener(2, skinOptions, this);
			skinDialog.show();
			break;
		case R.id.layout_select_store:
			Intent intent = new Intent(this, SelectStoreActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.information_button:
			// Validation reads the visible labels. Age must be non-empty for every account; skin
			// is required only when the account type is not 1.
			String ageString = ageView.getText().toString().trim();
			String skinString = skinView.getText().toString().trim();
			if (TextUtils.isEmpty(ageString)) {
				ToastUtil.showToastWithResId(getApplicationContext(), R.string.info_input_age_error).show();
				return;
			}
			if (accountType != 1 && TextUtils.isEmpty(skinString)) {
				ToastUtil.showToastWithResId(getApplicationContext(), R.string.info_skin_error).show();
				return;
			}
			// The shop check runs after the progress is shown, so its failure branch has to hide
			// the progress again before returning.
			showProgress(getString(R.string.handling_information_progress));
			String id = "";
			String name = "";
			if (accountType != 1) {
				// Non-type-1 accounts send the skin tag instead of the label, so a tag of 3 goes
				// out as "3".
				skinString = skinView.getTag().toString();
			} else if (type == 1) {
				skinString = "";
				if (TextUtils.isEmpty(shopName)) {
					hideProgress();
					ToastUtil.showToastWithResId(getApplicationContext(), R.string.hint_select_shop).show();
					return;
				}
				id = shopId;
				name = shopName;
			}
			// Age is sent as its tag and gender as "1" or "2". The reply is handled by
			// InformationSaveCallback.
			UserApi.updateUser(ageView.getTag().toString(), gender + "", nameInput.getText().toString(), skinString, id, name,
					new InformationSaveCallback(this));
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.tv_title_right:
			// openContacts acts only in mode 0, the only mode in which this button is made
			// visible; the screen then closes either way.
			openContacts();
			finish();
			break;
		}

	}

	/**
	 * Redraws both gender options so that exactly one looks selected. The else branch writes 2, so
	 * an unknown gender is both shown and submitted as female.
	 */
	private void updateGenderView() {
		if (gender == 1) {
			maleLayout.setBackgroundResource(R.drawable.edit_text_background);
			maleLabel.setTextColor(getResources().getColor(R.color.text_black));
			maleIcon.setImageResource(R.drawable.msex_black);
			femaleLayout.setBackgroundResource(R.drawable.edit_text_background_2);
			femaleLabel.setTextColor(getResources().getColor(R.color.text_hint));
			femaleIcon.setImageResource(R.drawable.bsex_white);

		} else {
			gender = 2;
			maleLayout.setBackgroundResource(R.drawable.edit_text_background_2);
			maleLabel.setTextColor(getResources().getColor(R.color.text_hint));
			maleIcon.setImageResource(R.drawable.msex_white);
			femaleLayout.setBackgroundResource(R.drawable.edit_text_background);
			femaleLabel.setTextColor(getResources().getColor(R.color.text_black));
			femaleIcon.setImageResource(R.drawable.bsex_black);
		}

	}

	@Override
	public final void onUrlSize(String title, int index, int type) {
		if (type == 1) {
			ageView.setText(title);
			ageView.setTag(index);

			ageView.setTextColor(getResources().getColor(R.color.text_black));
			ageView.setBackgroundResource(R.drawable.edit_text_background);

		} else {
			skinView.setText(title);
			skinView.setTag(index);

			skinView.setTextColor(getResources().getColor(R.color.text_black));
			skinView.setBackgroundResource(R.drawable.edit_text_background);
		}

	}

	protected final void openContacts() {
		// The contact list is opened with func_type 2, and only in mode 0.
		if (type == 0) {
			Intent intent = new Intent(this, ContactListActivity.class);
			intent.putExtra("func_type", 2);
			startActivity(intent);
		}
	}

	Gson gson = new Gson();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result that carries data replaces the shop; the request code is not checked. Only
		// the text colour is updated here, while the background drawable is set only in onCreate.
		if (resultCode == Activity.RESULT_OK && data != null) {
			shopName = data.getStringExtra("shop_name");
			shopId = data.getStringExtra("shop_id");
			shopView.setText(shopName);
			shopView.setTextColor(getResources().getColor(R.color.text_black));
		}
	}

}
