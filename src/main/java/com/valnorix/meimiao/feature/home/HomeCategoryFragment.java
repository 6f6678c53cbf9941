/*
 * Shows a category page in a web view with pull-to-refresh. The page address is a fixed URL with a
 * token added by getUrl, which is built from the device client code, the current time and a random
 * number and then passed through EncryptUtils. Each getUrl load, including the one triggered by a
 * download event, gets a new token, while pull-to-refresh reloads the current page unchanged.
 * onCreate stores a "Wap_"-prefixed string built from the URL path in userAgent.
 */
package com.valnorix.meimiao.feature.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.stat.DeviceInfo;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.MMWebView;
import com.valnorix.meimiao.views.MiaoWebViewClient;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.security.SecureRandom;

public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener {

    private ViewGroup container;
    private MMWebView webView;
    RefreshView refreshView;
    ProgressBar progressBar;
    private final String categoryUrl = "http://wap.shop.example/category/2.0";
    private String userAgent = "";
    private MiaoWebViewClient webViewClient = new CategoryWebViewClient(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The path's segments are joined with the slashes dropped. For a path "/a/b", split gives
        // "", "a" and "b", so the result is "Wap_ab".
        StringBuilder sb = new StringBuilder("Wap_");
        Uri uri = Uri.parse(categoryUrl);
        if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
                String[] splitedPath = path.split("/");
                if (splitedPath != null && splitedPath.length > 0) {
                    for (String str : splitedPath) {
                        sb.append(str);
                    }
                }
            }
        }
        userAgent = sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        TypefaceUtils.applyTypeface(view);
        //隐藏不需要的元素
        view.findViewById(R.id.back).setVisibility(View.GONE);
        view.findViewById(R.id.title_bar_right_button).setVisibility(View.GONE);
        TextView titleBar = (TextView) view.findViewById(R.id.title_bar_title_tv);
        titleBar.setText(getResources().getString(R.string.category_title));

        //add refresh listener
        refreshView = (RefreshView) view.findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.LOW);
        refreshView.setOnRefreshListener(this);

        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        this.container = (ViewGroup) view.findViewById(R.id.ll_container);
        this.webView = (MMWebView) view.findViewById(R.id.web_view);
        // Download requests go to CategoryDownloadListener, which reloads the page instead of
        // downloading.
        webView.setDownloadListener(new CategoryDownloadListener());
        this.webView.setWebViewClient(webViewClient);
        webView.loadUrl(getUrl());
        return view;
    }

    @Override
    public final void onRefresh() {
        // reload repeats the current URL, so the token from the last getUrl call is used again.
        webView.reload();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private String getUrl() {
        // verbose joins the client code, the time in milliseconds and a random value from 0 to
        // 9999. For example, code "C1", time 1000 and random 42 give "C1100042". The encrypted
        // result is attached to the URL by TextFormatUtils.appendWidToUrl.
        long timestamp = System.currentTimeMillis();
        String verbose = DeviceInfo.getClientCode(getActivity()) + timestamp + new SecureRandom().nextInt(10000);
        String token = EncryptUtils.encrypt(verbose);
        return TextFormatUtils.appendWidToUrl(categoryUrl, token);
    }

    @Override
    public void onDestroy() {
        // Views are detached and the web view destroyed before super.onDestroy, and webView must
        // not be used after this point.
        container.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    private class CategoryDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // If the marker appears after index 0, the agent is cut just after the marker, for
            // example "X/BeautyMobile_1.1.7 Y" becomes "X/BeautyMobile_1.1.7". The page is then
            // loaded with a new token and the full agent is set back. When the marker is missing
            // or sits at index 0, the download event is ignored.
            String ua = webView.getSettings().getUserAgentString();
            int targetIndex = ua.indexOf("/BeautyMobile_1.1.7");
            if (targetIndex > 0) {
                String temp = ua.substring(0, targetIndex);
                String browserInfo = temp + "/BeautyMobile_1.1.7";
                webView.getSettings().setUserAgentString(browserInfo);
                webView.loadUrl(getUrl());

                webView.getSettings().setUserAgentString(ua);
            }
        }
    }
}
