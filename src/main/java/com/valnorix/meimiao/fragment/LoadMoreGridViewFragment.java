/*
 * Base for grid screens that load pages of results from a server path. A subclass supplies the
 * path, the request parameters and an optional header view. onCreateView builds the grid, attaches
 * the footer-click, item-click and scroll listeners, resets the paging position and requests the
 * first page. loadPage shows the loading footer and sends the current cursor and page index. reset
 * only clears the grid and the paging position, so the caller must call loadPage again to fetch
 * anything.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.LoadMoreAdapter;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.HeaderGridView;
import com.valnorix.meimiao.views.LoadMoreState;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class LoadMoreGridViewFragment extends BaseFragment {

    /**
     * Made visible by reset; its text is set through showEmptyText.
     */
    TextView emptyText;

    HeaderGridView gridView;

    LoadMoreAdapter adapter;

    private View headerView;

    /**
     * pageIndex, cursor and endReached together mark the paging position: 0, null and false mean
     * the first page. onCreateView and reset both restore these values.
     */
    int pageIndex = 0;

    String cursor;

    boolean endReached = false;

    Gson gson ;

    /**
     * Created on the first loadPage and reused for every later request.
     */
    private ResultCallback loadCallback;

    /**
     * Called on each loadPage, so a subclass may return a different value for each request.
     */
    protected abstract String getUrl();

    protected abstract List<NameValuePair> getParams();

    /**
     * May return null, in which case the grid gets no header.
     */
    protected abstract View createHeaderView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_loadmoregridview, container, false);
        TypefaceUtils.applyTypeface(rootView);
        gridView = (HeaderGridView) rootView.findViewById(R.id.loadmore_gridview);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // The header is added before setAdapter.
        headerView = createHeaderView();
        if(headerView != null){
            gridView.addHeaderView(headerView);
        }
        FragmentActivity context = getActivity();
        adapter = new LoadMoreAdapter(context);
        // onCreateView can run again on the same fragment instance, so the paging position is
        // reset here as well as in reset.
        pageIndex = 0;
        cursor = null;
        endReached = false;
        adapter.setFooterClickListener(new LoadMoreClickListener(this));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new LoadMoreGridItemClickListener(this));
        gridView.setOnScrollListener(new LoadMoreScrollListener(this));
        loadPage();
        return rootView;
    }

    /**
     * isLoading is set here and is not cleared anywhere in this class.
     */
    protected final void loadPage(){
        isLoading = true;
        adapter.setFooterState(LoadMoreState.LOADING);
        if(loadCallback == null){
            loadCallback = new LoadMoreResultCallback(this);
        }
        if(gson == null){
            gson = new Gson();
        }
        // getParams is called again for every request, so parameters built from current fields are
        // rebuilt each time.
        ShowListApi.getShowListByUrl(getActivity(),getUrl(),cursor, String.valueOf(pageIndex), String.valueOf(6),getParams(),loadCallback);
    }

    /**
     * Turns off the load-more footer and shows the empty text, but sends no request.
     */
    protected final void reset(){
        adapter.clear();
        adapter.setLoadMoreEnabled(false);
        pageIndex = 0;
        cursor = null;
        endReached = false;
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until onCreateView has found the empty-text view.
     */
    protected final void showEmptyText(int textId){
        if(emptyText != null){
            emptyText.setText(textId);
        }
    }

}
