/*
 * Shows the question home screen: a tab indicator over a ViewPager with two QuestionListFragment
 * pages, one for resolved and one for unresolved questions. The scheme name picks the starting
 * tab, and both the indicator and the pager are set to it. Tab clicks go to TabSelectListener and
 * page swipes go to TabPageChangeListener. The back button finishes the host activity, and "my
 * questions" and "ask" need a logged-in user; otherwise they open the login screen.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.FragmentAdapter;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.imagezoom.IndexCallback;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.TabWidthMode;
import com.valnorix.meimiao.views.MyIndicatorView;

public class QuestionTabFragment extends BaseFragment implements View.OnClickListener {

    MyIndicatorView indicator;
    ViewPager viewPager;
    /**
     * The index of the starting tab, which matches the page order set in onActivityCreated: 0 is
     * resolved and 1 is unresolved.
     */
    int initialTab = 0;
    private IndexCallback tabSelectListener = new TabSelectListener(this);
    private ViewPager.OnPageChangeListener pageListener = new TabPageChangeListener(this);

    public static QuestionTabFragment newInstance(String schemeName) {
        QuestionTabFragment fragment = new QuestionTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scheme_name", schemeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String schemeName = bundle.getString("scheme_name");
            // "qa_online_unresolved" opens on the second tab; any other name, including null,
            // opens on the first.
            if ("qa_online_unresolved".equals(schemeName)) {
                initialTab = 1;
            } else {
                initialTab = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.question_answer_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are wired here rather than in onCreateView because getView() returns the
        // inflated layout only after that method returns.
        TextView backView = (TextView) getView().findViewById(R.id.back_button);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView myQuestionView = (TextView) getView().findViewById(R.id.btn_my_question);
        myQuestionView.setVisibility(View.VISIBLE);
        myQuestionView.setOnClickListener(this);
        myQuestionView.setText(R.string.title_my_question);
        ((TextView) getView().findViewById(R.id.title)).setText(R.string.title_activity_question_home);

        TypefaceUtils.applyTypeface(getView());

        getView().findViewById(R.id.btn_ask).setOnClickListener(this);

        indicator = (MyIndicatorView) getView().findViewById(R.id.indicator);
        indicator.setTabWidthMode(TabWidthMode.AVERAGE).setSelectedTextSize(14);
        indicator.setTabs(getResources().getStringArray(R.array.string_array_question_tab));
        // The indicator and the pager are both set to initialTab so that they start on the same
        // tab.
        indicator.setSelectedIndex(initialTab);
        indicator.setOnTabClickListener(tabSelectListener);
        viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageListener);
        // Child fragments are managed by the child fragment manager, so they belong to this
        // fragment rather than to the activity.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        fragmentAdapter.addFragment(QuestionListFragment.newInstance("qa_online_resolved"));
        fragmentAdapter.addFragment(QuestionListFragment.newInstance("qa_online_unresolved"));
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(initialTab);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;

            case R.id.btn_my_question:
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    return;
                }
                Intent myQuestionIntent = new Intent(getActivity(), MyQuestionActivity.class);
                startActivity(myQuestionIntent);
                break;

            case R.id.btn_ask:
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    intent.setClass(getActivity(), PublishQuestionActivity.class);
                    // from_where 1 marks a new question; the detail screen sends 2 to answer an
                    // existing one.
                    intent.putExtra("from_where", 1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
