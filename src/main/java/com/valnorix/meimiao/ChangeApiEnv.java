/*
 * Lets the user pick the API environment from the R.array.Env string list, backed by the "moburl"
 * preference. onCreate reads the stored value, normalises it and writes it back, then builds one
 * EnvItem per array entry and marks the one equal to the stored value. Taps go to
 * EnvItemClickListener. Leaving with apiUrl different from its value on entry reports RESULT_OK to
 * the caller.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnorix.meimiao.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class ChangeApiEnv extends BaseActivity {
	private ListView apiListView;
	EnvAdapter adapter;
	String apiUrl;
	private String initialApiUrl;
	private AdapterView.OnItemClickListener itemClickListener = new EnvItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_envlist);
		this.apiListView = (ListView) findViewById(R.id.envlist);
		apiUrl = PrefsManager.getInstance().getString("moburl",
				"mobapi");
		// Runs before initialApiUrl is captured, so an empty stored value becomes "mobapi" in both
		// fields and does not count as a change on back.
		saveApiUrl();
		initialApiUrl = apiUrl;
		String[] strs = getResources().getStringArray(R.array.Env);
		List<EnvItem> list = new ArrayList<EnvItem>();
		for (String str : strs) {
			EnvItem spinerItem = new EnvItem(this, str,
					apiUrl.equals(str) ? true : false);
			list.add(spinerItem);
		}
		adapter = new EnvAdapter(ChangeApiEnv.this, (byte) 0);
		adapter.items = list;
		apiListView.setAdapter(adapter);
		apiListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Substitutes "mobapi" for an empty or null apiUrl, so the preference is never written empty.
	 */
	final void saveApiUrl() {
		if (TextUtils.isEmpty(apiUrl)) {
			apiUrl = "mobapi";
		}
		PrefsManager.getInstance().putString("moburl", apiUrl);
	}

	@Override
	public void onBackPressed() {
		if (!apiUrl.equals(initialApiUrl)) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

}
