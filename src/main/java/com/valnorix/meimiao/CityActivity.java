/*
 * Shows a current-location line above a grid of cities. onCreate registers a
 * CityGeolocationListener with the shared GeolocationManager, asks it to refresh, and requests the
 * city list through CityApi with a CityListCallback. handleMessage treats message 123 as the city
 * list JSON and fills the grid from it. onDestroy removes the listener again, so the manager keeps
 * no reference to a finished screen. Tapping the location line shows the refreshing text and asks
 * for a new fix, and the left button closes with a transition.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.CityApi;
import com.valnorix.meimiao.model.CityListResponse;
import com.valnorix.meimiao.utils.GeolocationListener;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * 城市列表，显示“当前位置”与城市列表
 */
public class CityActivity extends BaseActivity implements View.OnClickListener {
	private GridView cityGrid;
	private TextView cancelButton;
	TextView locationText;
	private GeolocationListener locationListener;
	private Gson gson = new Gson();
	private CityAdapter cityAdapter;

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 123: {
			String response = msg.obj.toString();
			CityListResponse cityListResponse = gson.fromJsonWithNoException(
					response, CityListResponse.class);
			// A null result, a non-zero code or missing data skips the grid update. The server
			// message is toasted only when present, so a reply with neither is ignored silently.
			if (cityListResponse != null && cityListResponse.code == 0
					&& cityListResponse.data != null) {
				// The adapter is set again after its data changes, which rebinds the grid to the
				// new cities.
				cityAdapter.setCities(cityListResponse.data);
				cityGrid.setAdapter(cityAdapter);
			} else if (cityListResponse != null
					&& !TextUtils.isEmpty(cityListResponse.message)) {
				ToastUtil.showToast(cityListResponse.message);
			}
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities);
		cityAdapter = new CityAdapter(this, this);
		((TextView) findViewById(R.id.title_textview)).setText(R.string.city_list);
		cityGrid = (GridView) findViewById(R.id.cities);
		locationText = (TextView) findViewById(R.id.city_current);
		cancelButton = (TextView) findViewById(R.id.btn_left);
		locationText.setText(this.getResources().getString(
				R.string.city_location_refreshing));
		cancelButton.setOnClickListener(this);// 返回、取消事件
		locationText.setOnClickListener(this);
		locationListener = new CityGeolocationListener(this);
		// Registering before refresh() lets this listener receive the result of the refresh
		// started on the next line.
		GeolocationManager.getInstance().addListener(locationListener);
		GeolocationManager.getInstance().refresh();// 刷新地址
		CityApi.getCityList(new CityListCallback(this));//获取城市列表
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GeolocationManager.getInstance().removeListener(locationListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_current:// 单击“当前位置”
			locationText.setText(this.getResources().getString(
					R.string.city_location_refreshing));
			GeolocationManager.getInstance().refresh();
			break;
		case R.id.btn_left:// 单击“取消”
			finishWithTransition();
			break;
		default:
			break;
		}
	}
}
