/*
 * Hosts the user's own questions and, for user types 1 and 3, also their answers in a swipeable
 * ViewPager. onCreate first decides whether the answer tab is shown. It then picks the start page
 * from saved state or from the launching "scheme_name", and fills a FragmentAdapter in tab order.
 * With the answer tab, a tab indicator is shown and linked through TabIndicatorListener and
 * TabPageListener, both given this activity; otherwise the indicator is hidden and only the
 * question list is paged. tabId holds the current page and is written to the saved state.
 */
package com.valnorix.meimiao.feature.question;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.FragmentAdapter;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.imagezoom.IndexCallback;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.TabWidthMode;
import com.valnorix.meimiao.views.MyIndicatorView;

/***
 * 我的问答入口页面, 包含我的问题和我的回答
 */
public class MyQuestionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private boolean answerTabEnabled;
    int tabId = 0;

    MyIndicatorView indicator;
    ViewPager viewPager;

    private View indicatorContainer;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 如果当前fragment被杀死了,将当前的tab位置记录下来
        outState.putInt("tab_id", tabId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_list);

        int userType = UserSession.getInstance().getUserType();
        answerTabEnabled = userType == 1 || userType == 3;

        // Saved state wins over the intent; a fresh launch maps "my_consult_answer" to page 0 and
        // "my_consult_question" to page 1, and any other scheme keeps 0.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tab_id", 0);
        } else {
            String scheme = getIntent().getStringExtra("scheme_name");
            if ("my_consult_answer".equals(scheme)) {
                tabId = 0;
            } else if ("my_consult_question".equals(scheme)) {
                tabId = 1;
            }
        }

        // The left text button acts as back; onClick finishes the activity for it.
        TextView btnRight = (TextView) findViewById(R.id.btn_left_text);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);

        TextView rightTxt = (TextView) findViewById(R.id.btn_right_text);
        rightTxt.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.nav_my_help);

        indicatorContainer = findViewById(R.id.indicator_container);

        if (answerTabEnabled) {
            indicatorContainer.setVisibility(View.VISIBLE);

            indicator = (MyIndicatorView) findViewById(R.id.indicator_with_scrollbar);
            indicator
                    .setTabWidthMode(TabWidthMode.AVERAGE)
                    .setSelectedTextSize(14);
            indicator.setTabs(getResources().getStringArray(R.array.msg_help_tab_title));
            indicator.setSelectedIndex(tabId);
            indicator.setOnTabClickListener(tabSelectListener);

        } else {
            indicatorContainer.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Page changes are only tracked when there are two tabs to keep in step.
        if (answerTabEnabled) {
            viewPager.setOnPageChangeListener(pageChangeListener);
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());

        // The answer list goes first, so page 0 is answers and page 1 is questions, matching the
        // scheme mapping above; without the answer tab the question list is the only page, at
        // index 0.
        if (answerTabEnabled) {
            adapter.addFragment(MyAnswerListFragment.newInstance());
        }

        adapter.addFragment(MyQuestionListFragment.newInstance());
        viewPager.setAdapter(adapter);
        // ViewPager clamps the index to its page count, so a tabId of 1 with a single page still
        // opens the question list.
        viewPager.setCurrentItem(tabId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_text:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Created with this activity at construction, before onCreate attaches them.
     */
    private IndexCallback tabSelectListener = new TabIndicatorListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageListener(this);

}
