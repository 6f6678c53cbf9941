/*
 * Searches users or friends by keyword and shows the results in a paged list that loads more on
 * scroll. A keyword message (what 1) stores the keyword and starts a fresh search through
 * loadPage, which posts the page, a page size of 20 and the keyword to one of two endpoints. The
 * answer arrives as message 10003, which fills or extends the adapter. requestInFlight lets
 * loadPage run one request at a time, and after an answer the keyword is compared with
 * searchedKeyword so that text typed meanwhile is searched then.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.UserSearchResponse;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.DeletableEditText;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchContactActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListView listView;
    private View emptyView;
    private TextView emptyTextView;
    private DeletableEditText searchEdit;
    InputMethodManager inputMethodManager;
    private SearchContactAdapter adapter;

    Timer timer;


    /**
     * Starts at 1, but a refresh resets it to 0, so the first request sends page 0 and each
     * load-more adds one.
     */
    private int page = 1;
    private JsonParser gson = new JsonParser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        // A missing extra falls back to 1, which selects the friend search.
        searchType = getIntent().getIntExtra("type", 1);
        enableTouchKeyboardHide();

        searchEdit = (DeletableEditText) findViewById(R.id.search_edit_text);
        searchEdit.setHint(getString(R.string.hint_search_friend));
        emptyView = findViewById(R.id.empty_view);
        emptyTextView = (TextView) findViewById(R.id.empty_text);
        emptyTextView.setText("");
        listView = (LoadMoreListView) findViewById(R.id.lv_search_contact);

        listView.setLoadMoreListener(loadMoreListener);
        listView.setOnScrollListener(new SearchScrollListener(this));

        ((EditText) findViewById(R.id.search_edit_text)).addTextChangedListener(new SearchTextWatcher(this));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        findViewById(R.id.btn_back_search).setOnClickListener(this);
    }


    private LoadMoreListener loadMoreListener = new SearchLoadMoreListener(this);

    private String keyword = "";
    // The keyword of the last request. A keyword typed while a request is in flight is searched
    // once its answer is in.
    private String searchedKeyword = "";
    // 2 searches all users, anything else searches friends
    private int searchType = 1;

    /**
     * With refresh true it starts over at page 0 and the list is replaced; with false it asks for
     * the next page and the results are appended. A call is dropped while a request is in flight,
     * and a load-more is also dropped once a page came back empty.
     */
    private void loadPage(boolean refresh) {
        if (requestInFlight || (!refresh && needsRefresh)) {
            return;
        }
        if (refresh) page = 0;
        else {
            page++;
        }
        // Kept until the answer arrives so that handleMessage knows whether to replace or append.
        hasPendingResult = refresh;
        requestInFlight = true;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("page", "" + page));
        nameValuePairs.add(new BasicNameValuePair("pageSize", "20"));
        nameValuePairs.add(new BasicNameValuePair("name_str", keyword));
        // Recorded when the request is sent, so that handleMessage can spot text typed during the
        // request.
        searchedKeyword = keyword;
        String path = searchType == 2 ? "user/user_search_user" : "user/user_search_friend";
        ApiClient.request(nameValuePairs, path, "post", new SearchResponseCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back_search:
                finish();
                break;
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            // new search keyword entered
            case 1:
                keyword = msg.obj.toString();
                loadPage(true);
                // Returns so that the requestInFlight set by loadPage stays set. If a request was
                // already running, loadPage skipped this one, and the new keyword is searched when
                // that answer arrives.
                return;
            // search response arrived
            case 10003:
                String data = msg.obj.toString();
                UserSearchResponse resp = gson.fromJson(data, UserSearchResponse.class);
                // A null parse, a nonzero code or a missing user list leaves the list unchanged
                // and only shows the server message, if there is one.
                if (resp == null || resp.code != 0 || resp.data == null || resp.data.users == null) {
                    if (resp != null && !TextUtils.isEmpty(resp.message)) {
                        ToastUtil.showToast(resp.message);
                    }
                } else {
                    if (adapter == null) {
                        adapter = new SearchContactAdapter(this, this);
                        listView.setAdapter(adapter);
                    }
                    // Appending needs a load-more answer and an existing list. A refresh or a
                    // first answer replaces the items.
                    if (!hasPendingResult && adapter.items != null)
                        adapter.items.addAll(resp.data.users);
                    else
                        adapter.items = resp.data.users;
                    // An empty page ends paging: loadPage refuses more load-mores and the list
                    // stops offering more until the next refresh.
                    needsRefresh = resp.data.users.isEmpty();
                    isLoginRequired = true;
                    listView.setHasMore(!needsRefresh);
                    if (hasPendingResult) {
                        adapter.notifyDataSetInvalidated();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                listView.onLoadComplete();
                // Also checked on failed answers, so a failed first search still shows the empty
                // view. The tip shows the current text, which may differ from the searched
                // keyword.
                if (adapter == null || adapter.items == null || adapter.items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        emptyTextView.setText(String.format(getString(R.string.search_no_result_tips), searchEdit.getText().toString()));
                    }
                } else emptyView.setVisibility(View.GONE);

                break;
        }
        // Every message except what 1 reaches this line, including failed answers.
        requestInFlight = false;
        // Example: the user types "ab" while the "a" request runs. loadPage skipped "ab", so
        // keyword "ab" differs from searchedKeyword "a" here and a fresh search is sent.
        if (!keyword.equals(searchedKeyword)) {
            loadPage(true);
        }
    }


}
