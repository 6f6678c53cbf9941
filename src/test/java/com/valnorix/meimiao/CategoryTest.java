/*
 * Robolectric tests for the categories tab of MainActivity: browsing a makeup category's grid of
 * shows with paged loading, searching shows by keyword, and the category list that login saves to
 * preferences. Tests seed users and shows straight into the backend store, then click through the
 * UI and wait with Run.until or Run.settle for asynchronous loads. categoriesTab opens
 * MainActivity and taps its third tab button to reach the fragment tagged "2"; search and
 * categoryList both start from that view. ListView and GridView children exist only for visible
 * rows, so the tests select a position and subtract getFirstVisiblePosition before reading a
 * child.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.fragment.CategoryFragment;
import com.valnorix.meimiao.fragment.MakeupFragment;
import com.valnorix.meimiao.model.CategoryResponse;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The categories tab: browse a category's shows, search shows, and the category list kept at login. */
public class CategoryTest extends AppTest {

    @Test
    public void aMakeupCategoryOpensItsShowGridWhichLoadsMoreAndOpensAShow() throws Exception {
        Store.User author = addUser("小美", 2);
        // Seven shows in category 8 fill the first page with a footer and leave a seventh show for
        // the next page; the one show in category 10 must not appear in category 8.
        for (int i = 0; i < 7; i++) {
            addShow(author, null, "眼影" + i).category = category("8", "眼影");
        }
        addShow(author, null, "口红试色").category = category("10", "口红");
        View tab = categoriesTab();
        ((ViewGroup) tab.findViewById(R.id.indicator_view)).getChildAt(1).performClick();
        Run.settle(300);
        ListView makeup = categoryList(tab, MakeupFragment.class);
        Run.until(() -> makeup.getAdapter().getCount() == 7);
        makeup.setSelection(1);
        Run.settle(100);
        // Views exist only for visible rows, so position 1 maps to child 1 - firstVisiblePosition.
        View eyeShadow = makeup.getChildAt(1 - makeup.getFirstVisiblePosition());
        assertEquals("眼影", text(eyeShadow, R.id.category_name));

        // Clicking position 1, the 眼影 row, starts CategoryListActivity with category_id 8.
        makeup.performItemClick(eyeShadow, 1, 1);
        Intent opened = nextStarted();
        assertEquals("8", opened.getStringExtra("category_id"));
        CategoryListActivity list = open(opened);
        assertEquals("眼影", text(list, R.id.title_textview));
        GridView grid = list.findViewById(R.id.loadmore_gridview);
        // Count 7 here is six shows and, at position 6, the footer, whose item is null.
        Run.until(() -> grid.getCount() == 7);
        grid.setSelection(6);
        Run.settle(100);
        // Tapping the footer's message loads the next page; afterwards position 6 holds the
        // seventh show, so the count stays 7 with no footer.
        grid.getChildAt(6 - grid.getFirstVisiblePosition()).findViewById(R.id.footer_message).performClick();
        Run.until(() -> grid.getCount() == 7 && grid.getAdapter().getItem(6) != null);

        grid.setSelection(0);
        Run.settle(100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent show = nextStarted();
        assertEquals(CommentActivity.class.getName(), show.getComponent().getClassName());
        // The first cell of the grid is the show with id "7", opened in CommentActivity.
        assertEquals("7", show.getStringExtra("show_id"));
    }

    @Test
    public void stoppingAtTheEndTwiceWhileAPageLoadsAddsThatPageOnce() throws Exception {
        Store.User author = addUser("小美", 2);
        for (int i = 0; i < 7; i++) {
            addShow(author, null, "眼影" + i).category = category("8", "眼影");
        }
        CategoryListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("category_id", "8").putExtra("category_name", "眼影"));
        GridView grid = list.findViewById(R.id.loadmore_gridview);
        Run.until(() -> grid.getCount() == 7);
        grid.setSelection(6);
        Run.settle(100);
        AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
        // Two idle-state events at the end while a page is loading must start only one load.
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Run.until(() -> grid.getAdapter().getItem(6) != null);
        // The extra 500 ms gives a second load time to land; a count still at 7 proves the page
        // was added once.
        Run.settle(500);
        assertEquals(7, grid.getCount());
    }

    @Test
    public void theSearchBoxListsTheShowsWithTheKeyword() throws Exception {
        Store.User author = addUser("小美", 2);
        addShow(author, null, "春日粉底分享").category = category("7", "粉底");
        addShow(author, null, "今日口红").category = category("10", "口红");
        SearchListActivity search = search("粉底");
        assertEquals("粉底", text(search, R.id.tv_title));
        GridView grid = search.findViewById(R.id.loadmore_gridview);
        Run.until(() -> grid.getCount() == 1);
        // With one match the empty text stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchSaysSo() throws Exception {
        addShow(addUser("小美", 2), null, "今日口红").category = category("10", "口红");
        SearchListActivity search = search("香水");
        TextView empty = search.findViewById(R.id.empty_text);
        // With no match the empty text turns visible, holding empty_search_result, and the grid
        // has no items.
        Run.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(getString(R.string.empty_search_result), empty.getText().toString());
        assertEquals(0, ((GridView) search.findViewById(R.id.loadmore_gridview)).getCount());
    }

    @Test
    public void loggingInKeepsTheCategoryListForPublishing() throws Exception {
        addUser("13900000001", "secret1", "小雨");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13900000001");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.login_button).performClick();
        // Login stores the category list as JSON under category_info; an empty string means it is
        // not written yet.
        Run.until(() -> !PrefsManager.getInstance().getString("category_info", "").isEmpty());
        CategoryResponse kept = new Gson().fromJsonWithNoException(
                PrefsManager.getInstance().getString("category_info", ""), CategoryResponse.class);
        assertEquals("洁面", kept.data.skinCare.get(0).name);
        // The saved list carries the server's categories: 洁面 first under skin care and six makeup
        // entries.
        assertEquals(6, kept.data.makeup.size());
        // Waiting for userInfo lets the rest of login finish before the test ends.
        Run.until(() -> MyApplication.userInfo != null);
    }

    // ---- helpers ----

    /** The main screen's categories tab, as its tab button opens it. */
    private static View categoriesTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_button_container)).getChildAt(2).performClick();
        Run.settle(500);
        return main.getSupportFragmentManager().findFragmentByTag("2").getView();
    }

    /** Types the keyword in the categories tab's search box, searches, and opens what it opens. */
    private SearchListActivity search(String keyword) throws Exception {
        EditText box = categoriesTab().findViewById(R.id.search_et);
        box.setText(keyword);
        // The search action starts SearchListActivity with the keyword as search_keyword, checked
        // before it is opened.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = nextStarted();
        assertEquals(keyword, opened.getStringExtra("search_keyword"));
        return open(opened);
    }

    /**
     * Finds the first child fragment of the categories fragment of the given type and returns its
     * list_view, or fails the test with an AssertionError if none is there.
     */
    private static ListView categoryList(View tab, Class<? extends Fragment> type) {
        CategoryFragment categories = (CategoryFragment) ((MainActivity) tab.getContext())
                .getSupportFragmentManager().findFragmentByTag("2");
        for (Fragment f : categories.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
