/*
 * Order list screen with one tab per label in R.array.dianOrderLabels, shown through a ViewPager
 * and a TabPageIndicator backed by a TabPagerAdapter. A red export button in the navbar opens an
 * ExportDialog. As the ExportListener, exportToEmail posts the given email to "order/export" with
 * an ExportCallback while a loading dialog shows.
 */
package com.valnorix.meidian;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meidian.dialog.ExportListener;
import com.valnorix.meimiao.dialog.ExportDialog;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.views.tab.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DianOrderListActivity extends BaseFragmentActivity implements View.OnClickListener, ExportListener {

    private TextView titleText;
    private TextView backButton;
    private TextView exportButton;
    /**
     * Loaded before the pager is built, because its length sets the pager's offscreen limit.
     */
    String[] tabTitles;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dian_orderlist);
        tabTitles = getResources().getStringArray(R.array.dianOrderLabels);

        titleText = (TextView)findViewById(R.id.navbar_title);
        titleText.setText(R.string.titlebar_RepeatOrders);
        backButton = (TextView)findViewById(R.id.navbar_back);
        backButton.setOnClickListener(this);
        exportButton = (TextView)findViewById(R.id.navbar_right);
        exportButton.setText(R.string.btnExport);
        exportButton.setTextColor(getResources().getColor(R.color.red));
        exportButton.setVisibility(View.VISIBLE);
        exportButton.setOnClickListener(this);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // An offscreen limit equal to the tab count keeps every page alive once it has been
        // created, so switching tabs does not rebuild pages.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabIndicator.setViewPager(viewPager);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_back:
                finish();
                break;

            case R.id.navbar_right: {

                ExportDialog dialog = new ExportDialog(this);
                dialog.show();
                break;

            }
            default:
                break;
        }
    }

    @Override
    public final void exportToEmail(String email) {

        // No in-flight guard here, so each call shows the loading dialog and sends its own
        // request.
        showLoadingDialog();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The address goes into the request as received; no format check happens in this method.
        params.add(new BasicNameValuePair("email", email));

        ApiClient.request(params, "order/export", "post", new ExportCallback(this));
    }
}
