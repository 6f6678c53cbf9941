/*
 * Shows one page-by-page list of questions, either resolved or unresolved, chosen by the scheme
 * name passed to newInstance. onViewCreated wires the pull-to-refresh view and the load-more list,
 * then makes the first loadQuestions call. Refreshes and load-more requests both go through
 * loadQuestions, and its isLoaded flag keeps two requests from running at once;
 * QuestionListCallback receives the result together with the refresh flag. Tapping a question
 * opens QuestionDetailActivity and logs a click event.
 */
package com.valnorix.meimiao.feature.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.model.QuestionItem;
import com.valnorix.meimiao.api.ApiClient;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.util.Properties;

public class QuestionListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener {

    LoadMoreListView listView;
    QuestionListAdapter adapter;
    JsonParser jsonParser = new JsonParser();
    /**
     * Sent to the list request; it stays 2 unless the arguments name the unresolved scheme.
     */
    private int schemeType = 2;
    private OnLoadMoreListener loadMoreListener = new QuestionLoadMoreListener(this);
    boolean hasMore = true;
    /**
     * The page sent with each request; a refresh resets it to 0.
     */
    int page = 0;
    RefreshView refreshView;

    public static QuestionListFragment newInstance(String schemeName) {
        Bundle bundle = new Bundle();
        bundle.putString("scheme_name", schemeName);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String schemeName = bundle.getString("scheme_name");
            // Only "qa_online_unresolved" gives type 1; any other name, including null, gives 2.
            if ("qa_online_unresolved".equals(schemeName)) {
                schemeType = 1;
            } else {
                schemeType = 2;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.question_answer_fragment_question, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(this);

        listView = (LoadMoreListView) getView().findViewById(R.id.list_view);
        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(this);

        adapter = new QuestionListAdapter(getActivity());
        listView.setAdapter(adapter);
        loadQuestions(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing item or an item without a question is ignored, so no detail screen opens and
        // no event is logged.
        QuestionItem questionItem = adapter.getItem(position);
        if (questionItem != null && questionItem.question != null) {
            QuestionDetailActivity.start(getActivity(), questionItem.question.id);
            Properties properties = new Properties();
            properties.put("qid", "" + questionItem.question.id);
            // The event carries the question id under "qid", with -1 as its value.
            StatisticsManager.getInstance().logValueEvent(getActivity(), "question_click", -1.0F, properties);
        }
    }

    void loadQuestions(boolean isRefresh) {
        // isLoaded acts as an in-flight guard; a refresh or load-more during a running request is
        // dropped.
        if (isLoaded) {
            return;
        }
        isLoaded = true;
        showLoadingDialog();
        // A refresh starts again from page 0 and empties the adapter before the request, so the
        // callback fills the list from scratch.
        if (isRefresh) {
            page = 0;
            adapter.clear();
        }
        ApiClient.getQuestionList(schemeType, page, new QuestionListCallback(this, isRefresh));
    }

    @Override
    public final void onRefresh() {
        Logger.debug("tag_2", "onRefresh");
        loadQuestions(true);
    }

}
