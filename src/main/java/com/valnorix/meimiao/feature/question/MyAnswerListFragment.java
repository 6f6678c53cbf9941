/*
 * Shows the signed-in user's question-and-answer list for the kind given by its "type" argument,
 * in a pull-to-refresh, load-more list whose header invites the user to publish. onCreate reads
 * the type. onViewCreated builds the header, wires the refresh and load-more handlers and starts
 * the first page. onActivityCreated closes the host when the type is invalid. loadData is the
 * single fetch entry: it guards on isLoaded, tracks the paging offset and passes results to
 * AnswerLoadCallback along with the refresh flag, and every helper class is given this fragment.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.ApiClient;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

/***
 * 用户 我的问答列表页面
 */
public class MyAnswerListFragment extends BaseFragment implements View.OnClickListener {

    LoadMoreListView listView;
    RefreshView refreshView;

    View headerView;

    AnswerAdapter adapter;
    JsonParser loader = new JsonParser();

    boolean hasMore = true;
    /**
     * Paging position sent to loadQaList; loadData resets it to 0 on a refresh.
     */
    int offset = 0;
    boolean initialized = true;
    /**
     * Keeps its default of 1 only when no arguments bundle is set; newInstance always stores 0,
     * which selects the answer wording and the unresolved-questions link in the header.
     */
    int type = 1;

    public static MyAnswerListFragment newInstance() {
        MyAnswerListFragment fragment = new MyAnswerListFragment();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A bundle without "type" yields -1, which onCreate only logs and onActivityCreated
            // turns into finishing the host activity.
            type = args.getInt("type", -1);
        }

        if (type == -1) {
            Logger.d("参数为-1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView = View.inflate(getActivity(), R.layout.ll_question_tab, null);
        TypefaceUtils.applyTypeface(headerView);

        TextView title = (TextView) headerView.findViewById(R.id.ask_title);
        TextView publishBtn = (TextView) headerView.findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(this);

        // For type 1 the header offers asking a question; any other value, including the 0 from
        // newInstance, shows the answer wording.
        boolean isQuestion = type == 1;
        if (isQuestion) {
            title.setText(getResources().getString(R.string.msg_ask_question));
            publishBtn.setText(getResources().getString(R.string.msg_ask_question_btn));
        } else {
            title.setText(getResources().getString(R.string.msg_answer_question));
            publishBtn.setText(getResources().getString(R.string.msg_answer_question_btn));
        }

        // getView() is the view just returned by onCreateView, so these lookups hit the inflated
        // fragment_question_list layout.
        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(refreshListener);

        listView = (LoadMoreListView) getView().findViewById(R.id.list_view);
        listView.setOnLoadMoreListener(loadMoreListener);

        adapter = new AnswerAdapter(getActivity());
        // The header asks him to answer; it shows only once a first page comes back empty.
        listView.addHeaderView(headerView);
        // Must come after the header inflate above, since setHeaderVisible dereferences headerView
        // directly.
        setHeaderVisible(false);

        listView.setAdapter(adapter);

        // Starts with refresh true, so offset is 0 and the adapter is empty before the first
        // request.
        loadData(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Finishing waits until the host activity is attached; a type of -1 means the arguments
        // carried no "type".
        if (type == -1 && getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.publish_btn) {
            // Only type 1 sends the user to log in or to PublishQuestionActivity as an asker
            // (from_where 1); other types open the question tabs on the unresolved online list.
            if (type == 1) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PublishQuestionActivity.class);
                    intent.putExtra("from_where", 1);
                    startActivity(intent);
                }
            } else {
                QuestionTabActivity.start(getActivity(), "qa_online_unresolved");
            }
        }
    }

    /**
     * 后台读取数据
     *
     * @param refresh 是否刷新数据
     */
    void loadData(final boolean refresh) {

        // A call made while isLoaded is true is dropped, so a refresh and a load-more never both
        // reach the API; the flag is set before the request starts.
        if (isLoaded) return;

        isLoaded = true;
        showLoadingDialog();

        // A refresh restarts paging, with offset back to 0 and the rows cleared, so whatever the
        // callback adds lands in an empty list.
        if (refresh) {
            offset = 0;
            adapter.clear();
        }
        ApiClient.loadQaList(type, offset, new AnswerLoadCallback(this, refresh));
    }

    /**
     * Hides or shows both the inner layout_header and the header root.
     */
    final void setHeaderVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden header takes no space at the top of the list.
        int visibility = visible ? View.VISIBLE : View.GONE;
        headerView.findViewById(R.id.layout_header).setVisibility(visibility);
        headerView.setVisibility(visibility);
    }

    // 以当前时间戳上报 类型为7
    void syncTimestamp() {
        // Concatenating with "" turns the millisecond clock into its decimal text for the API; the
        // kind 7 is passed unchanged.
        MessageApi.updateReadTime("" + System.currentTimeMillis(), 7, new AnswerSyncCallback(this));
    }

    /**
     * Field initializers run at construction, so both listeners exist before onViewCreated
     * attaches them.
     */
    private OnLoadMoreListener loadMoreListener = new AnswerLoadMoreHandler(this);


    private OnRefreshListener refreshListener = new AnswerRefreshHandler(this);
}
