/*
 * Lets the user pick a service type from a list. launch starts this screen for a result with
 * request code 3004 and passes the current selection. onCreate builds the list and requests the
 * types once, and showServiceTypes loads a non-empty result into the adapter. markRequestFinished
 * and markRequestFailed clear the in-flight flag.
 */
package com.valnorix.meidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.api.GoodsApi;
import com.valnorix.meimiao.feature.base.BaseActivity;

import java.util.List;

public class ServiceTypeActivity extends BaseActivity {

    private ListView listView;

    ServiceTypeAdapter adapter;
    String selectedValue; // 已选中的服务类型

    JsonParser gson = new JsonParser();

    static void showServiceTypes(ServiceTypeActivity activity, List list) {
        // A null or empty list leaves the adapter's current data unchanged.
        if (list != null && list.size() != 0) {
            activity.adapter.setData(list);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the in-flight flag; the return value is always false.
     */
    static boolean markRequestFinished(ServiceTypeActivity activity) {
        activity.requestInFlight = false;
        return false;
    }

    static boolean markRequestFailed(ServiceTypeActivity activity) {
        activity.requestInFlight = false;
        return false;
    }

    public static void launch(Activity activity, String displayValue) {
        Intent intent = new Intent(activity, ServiceTypeActivity.class);
        intent.putExtra("selected_item_value", displayValue);
        activity.startActivityForResult(intent, 3004);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type);

        findViewById(R.id.iv_back).setOnClickListener(new ServiceTypeBackListener(this));

        TextView mTitleView = (TextView) findViewById(R.id.tv_title);
        mTitleView.setText(R.string.setting_new_product_select_type);
        listView = (ListView) findViewById(R.id.lv_type);

        adapter = new ServiceTypeAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ServiceTypeItemClickListener(this));

        // Null when launched without the extra; read after the adapter and item listener are set
        // up.
        selectedValue = getIntent().getStringExtra("selected_item_value");

        // data request
        if(requestInFlight) return;

        // The flag stays set until one of the mark methods clears it, so a second request cannot
        // start meanwhile.
        requestInFlight = true;

        showDefaultLoading();
        GoodsApi.getServiceTypes(new ServiceTypeCallback(this));
    }
}
