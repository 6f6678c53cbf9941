package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.MessageCountListener;
import com.valnorix.meimiao.PageChangeListener;
import com.valnorix.meimiao.PageSelectListener;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.TimerListener;
import com.valnorix.meimiao.adapter.FragmentAdapter;
import com.valnorix.meimiao.api.ImApi;
import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.model.UnreadCountResponse;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.TabWidthMode;
import com.valnorix.meimiao.views.MyIndicatorView;

/**
 * Host screen with four message tabs. These must all agree: the tab index, the badge index in
 * onUnreadCountsLoaded, the scheme mapping in onCreate and the order of fragments in the pager.
 * The order is 0 chat, 1 like, 2 comment, 3 notification.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    public MyIndicatorView indicatorView;
    public ViewPager viewPager;
    public BaseFragment currentFragment;
    public int currentTab = 0;

    private MessageListener tickListener;
    private ConnectivityListener eventListener;

    /**
     * An empty, unparsable or nonzero-code response leaves the badges unchanged.
     */
    public static void onUnreadCountsLoaded(MessageFragment fragment, String response) {
        if (!TextUtils.isEmpty(response)) {
            UnreadCountResponse result = new JsonParser().parse(response, UnreadCountResponse.class);
            if (result != null && result.data != null && result.code == 0) {
                fragment.indicatorView.setCount(0, TextFormatUtils.formatUnreadCount(result.data.chatCount));
                fragment.indicatorView.setCount(1, TextFormatUtils.formatUnreadCount(result.data.likeCount));
                fragment.indicatorView.setCount(2, TextFormatUtils.formatUnreadCount(result.data.commentCount));
                fragment.indicatorView.setCount(3, TextFormatUtils.formatUnreadCount(result.data.notificationCount));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved tab wins over the scheme argument, so recreation keeps the tab that was showing.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentPosition");
        } else {
            Bundle bundle = getArguments();
            // With no arguments, or with an unknown scheme_name, the first tab stays selected.
            if (bundle != null) {
                String schemeName = bundle.getString("scheme_name");
                if ("message_chat".equals(schemeName)) {
                    currentTab = 0;
                } else if ("message_comment".equals(schemeName)) {
                    currentTab = 2;
                } else if ("message_like".equals(schemeName)) {
                    currentTab = 1;
                } else if ("message_notification".equals(schemeName)) {
                    currentTab = 3;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView backButton = (TextView) getView().findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        TextView titleView = (TextView) getView().findViewById(R.id.title_text);
        titleView.setText(R.string.message);
        TypefaceUtils.applyTypeface(titleView);

        indicatorView = (MyIndicatorView) getView().findViewById(R.id.banner_id);
        indicatorView.setTabWidthMode(TabWidthMode.AVERAGE).setSelectedTextSize(15).setTabWidth(70); // 设置Indicator内容
        indicatorView.setTabs(getResources().getStringArray(R.array.message_main_tabs));
        // Starts the indicator on the same tab the pager opens at below.
        indicatorView.setSelectedIndex(currentTab); // 设置默认标签的index

        viewPager = (ViewPager) getView().findViewById(R.id.viewpager); // 初始化ViewPager
        indicatorView.setOnTabClickListener(new PageSelectListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        tickListener = new MessageCountListener(this);
        eventListener = new TabEventListener(this);
        EventBus.getInstance().register(eventListener);

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addFragment(new ChatBaseFragment());
        adapter.addFragment(new MessageLikeFragment());
        adapter.addFragment(new MessageCommentFragment());
        adapter.addFragment(new MessageNotificationFragment());
        // With four pages, a limit of 4 keeps every page alive. All four lists therefore load when
        // the screen opens and are not rebuilt on swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        viewPager.setCurrentItem(currentTab);

        loadIndicatorData();
        // onDestroyView disables and detaches with the same key 1000; keep both places in step.
        ConnectionServiceClient.getInstance().sendCommand(1000, true);
        ConnectionServiceClient.getInstance().addListener(1000, tickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    final void loadIndicatorData() {
        ImApi.getUnreadMsgCount(new TimerListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // The fragment may already be detached when the click arrives.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes every registration made in onViewCreated, so a recreated view leaves no duplicate
        // listeners behind.
        EventBus.getInstance().unregister(eventListener);
        ConnectionServiceClient.getInstance().sendCommand(1000, false);
        ConnectionServiceClient.getInstance().removeListener(1000, tickListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back under the same key.
        outState.putInt("currentPosition", currentTab);
    }
}
