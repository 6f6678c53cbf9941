/*
 * Edits per-day work time slots shown in BaWorkTimeShowLayout and saves them. On create it
 * requests the user's stored times through SmsSender. onWorkTimeLoaded turns a response into
 * layout data and syncs the day switch. The switch mirrors whether every slot of the selected day
 * is on, and tapping its container marks that whole day busy or idle. Saving joins each day's
 * selected slot times into a comma string, serializes one item per day to JSON and sends it,
 * guarded by requestInFlight.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.valnorix.meidian.net.SmsSender;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.FilterGroup;
import com.valnorix.meimiao.model.StatusFilterItem;
import com.valnorix.meimiao.model.WorkTimeResult;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.BaWorkTimeShowLayout;
import com.valnorix.meimiao.views.WiperSwitch;

import java.util.ArrayList;
import java.util.List;

public class BaWorkTimeSetup extends BaseActivity implements View.OnClickListener {
	BaWorkTimeShowLayout workTimeLayout;
	private WiperSwitch workSwitch;
	Gson jsonParser = new Gson();

	// 显示指定星期几在indexOfDay中的开关状态
	private void updateSwitchState(int indexOfDay) {
		FilterGroup fg = workTimeLayout.getGroups().get(indexOfDay);
		boolean allChecked = true;

		for (StatusFilterItem item : fg.items) {
			if (item.status == 0) {
				allChecked = false;
				break;
			}
		}
		workSwitch.setChecked(allChecked);
	}

	// 解析服务器返回的工作时间
	void onWorkTimeLoaded(String response) {
		if (!TextUtils.isEmpty(response)) {
			// Parses without throwing, so a malformed body yields null and is dropped, as is an
			// empty response. Code 0 loads the data and syncs the switch to the selected tab, and
			// any other code shows the server message.
			WorkTimeResult result = jsonParser.fromJsonWithNoException(response, WorkTimeResult.class);
			if (result != null) {
				if (result.code == 0) {
					workTimeLayout.setData(1, result.data);
					updateSwitchState(workTimeLayout.getSelectedTab());
				} else {
					ToastUtil.showToast(result.message);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ba_work_time_setup);

		findViewById(R.id.go_back).setOnClickListener(this);
		findViewById(R.id.work_switch_container).setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(R.string.work_time);
		// 保存按钮
		TextView tv = (TextView) findViewById(R.id.top_edit);
		tv.setVisibility(View.VISIBLE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_right_button_height_text));
		tv.setText(R.string.save);
		tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		tv.setOnClickListener(this);

		workTimeLayout = (BaWorkTimeShowLayout) findViewById(R.id.work_time_show);
		workSwitch = (WiperSwitch) findViewById(R.id.work_switch);
		// The switch ignores direct taps; clicks reach its container instead, whose handler flips
		// it in onClick.
		workSwitch.setClickable(false);
		tv = (TextView) findViewById(R.id.work_time_title).findViewById(R.id.blue_title);
		tv.setText(R.string.simple_time);

		workTimeLayout.setStatusListener(new WorkTimeStatusListener(this));
		workTimeLayout.setTabListener(new WorkTimeTabListener(this));

		// 读取设置
		if (!requestInFlight) {
			requestInFlight = true;
			showDefaultLoading();
			SmsSender.getWorkTime(UserSession.getInstance().getUserId(), new WorkTimeDataCallback(BaWorkTimeSetup.this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_switch_container:
			boolean opened = workSwitch.isChecked();
			workSwitch.setChecked(!opened);
			// The switch is toggled first; the selected day's group is then marked busy if it is
			// now on, or idle if it is now off.
			int tabId = workTimeLayout.getSelectedTab();
			if (workSwitch.isChecked())
				workTimeLayout.markGroupBusy(tabId);
			else
				workTimeLayout.markGroupIdle(tabId);
			break;
		case R.id.top_edit:// 保存
			List<WorkTimeItem> list = new ArrayList<WorkTimeItem>();
			List<FilterGroup> groups = workTimeLayout.getGroups();

			// 拼接每天选中的时间段
			for (FilterGroup fg : groups) {
				List<StatusFilterItem> items = fg.items;
				StringBuilder sb = new StringBuilder();

				// Only slots with status 1 are collected; with 09:00 and 10:00 selected this
				// builds 09:00,10:00 once the trailing comma is removed.
				for (StatusFilterItem fi : items) {
					if (fi.status == 1)
						sb.append(fi.time).append(",");
				}
				// 去掉最后的逗号
				if (sb.toString().endsWith(",")) {
					sb.deleteCharAt(sb.length() - 1);
				}
				WorkTimeItem item = new WorkTimeItem((byte) 0);
				item.day = fg.day;
				// A day with no selected slot keeps WorkTimeItem's default times, but every day is
				// still added to the list.
				if (!TextUtils.isEmpty(sb))
					item.times = sb.toString();
				list.add(item);
			}
			String json = jsonParser.toJson(list);
			Logger.info("tag_3", json);

			// 保存到服务器
			if (!requestInFlight) {
				requestInFlight = true;
				showLoadingDialog(getString(R.string.saving));
				SmsSender.saveWorkTime(json, new WorkTimeSaveCallback(this));
			}
			break;

		case R.id.go_back:
			finish();
			break;
		}
	}
}
