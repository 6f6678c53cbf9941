/*
 * Two-tab VIP screen that switches between VipShopListFragment and VipShopBaListFragment as child
 * fragments in R.id.imgListLayout. Each child is created lazily the first time its tab is shown. A
 * switch adds the child if needed, shows it and hides the other one in a single transaction.
 * tabTracker records the current tab, and StatisticsManager is told which child became visible.
 * The screen starts on "vip_shop".
 */
package com.valnorix.meimiao.feature.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * Vip产品 界面
 *
 */

public class VipFragment extends BaseFragment implements View.OnClickListener {
    private VipShopListFragment shopListFragment;
    private VipShopBaListFragment baListFragment;
    private TabTracker tabTracker;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onViewCreated, because showTab writes the current tab into it.
        tabTracker = new TabTracker(this);
        enableChildVisible();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_vip_center, container, false);

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceUtils.applyTypeface(getView());
        initTab();
        showTab("vip_shop");
        // The default tab is not opened by a click, so its show event is reported here rather than
        // through trackTab.
        StatisticsManager.getInstance().onFragmentShow(shopListFragment);
    }

    private void initTab() {
        getView().findViewById(R.id.tab_title_1).setOnClickListener(this);
        getView().findViewById(R.id.tab_title_2).setOnClickListener(this);

    }

    /**
     * Tab names other than "vip_shop" and "vip_ba" change nothing but still commit an empty
     * transaction.
     */
    private void showTab(String tab) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (tab.equals("vip_shop")) {
            tabTracker.setCurrentTab("vip_shop");
            if (shopListFragment == null) {
                shopListFragment = new VipShopListFragment();
            }
            addFragment(transaction, shopListFragment, tab);
            transaction.show(shopListFragment);
            // The other tab may never have been created; hideFragment ignores null.
            hideFragment(transaction, baListFragment);
        } else if (tab.equals("vip_ba")) {
            tabTracker.setCurrentTab("vip_ba");
            if (baListFragment == null) {
                baListFragment = new VipShopBaListFragment();
            }
            addFragment(transaction, baListFragment, tab);
            transaction.show(baListFragment);
            hideFragment(transaction, shopListFragment);
        }
        transaction.commit();
    }

    private static void hideFragment(FragmentTransaction transaction,
                                     Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    private static void addFragment(FragmentTransaction transaction,
                                    Fragment fragment, String tag) {
        // add sets the fragment's tag right away while the commit runs later. The tag check
        // therefore also stops a second add of a fragment whose first add is still pending.
        if (!fragment.isAdded() && fragment.getTag() == null) {
            transaction.add(R.id.imgListLayout, fragment, tag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_title_1:
                showTab("vip_shop");
                trackTab("vip_shop");
                break;
            case R.id.tab_title_2:
                showTab("vip_ba");
                trackTab("vip_ba");
                break;
        }
    }

    /**
     * Matched without regard to case. On the first switch to "vip_ba", the hide event for the shop
     * list fires before the show event for the BA list.
     */
    private void trackTab(String tab) {
        if ("vip_ba".equalsIgnoreCase(tab)) {
            StatisticsManager.getInstance().onFragmentHide(shopListFragment);
            StatisticsManager.getInstance().onFragmentShow(baListFragment);
        } else if ("vip_shop".equalsIgnoreCase(tab)) {
            StatisticsManager.getInstance().onFragmentHide(baListFragment);
            StatisticsManager.getInstance().onFragmentShow(shopListFragment);
        }
    }
}
