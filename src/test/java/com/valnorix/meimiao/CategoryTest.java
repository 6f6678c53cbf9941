package com.valnorix.meimiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.fragment.CategoryFragment;
import com.valnorix.meimiao.fragment.MakeupFragment;
import com.valnorix.meimiao.model.CategoryResponse;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** The categories tab: browse a category's shows, search shows, and the category list kept at login. */
public class CategoryTest extends AppTest {

    @Test
    public void aMakeupCategoryOpensItsShowGridWhichLoadsMoreAndOpensAShow() throws Exception {
        Store.User author = addUser("小美");
        for (int i = 0; i < 7; i++) {
            addShow(author, "眼影" + i, "8", "眼影");
        }
        addShow(author, "口红试色", "10", "口红");
        View tab = categoriesTab();
        ((ViewGroup) tab.findViewById(R.id.indicator_view)).getChildAt(1).performClick();
        Run.settle(300);
        ListView makeup = categoryList(tab, MakeupFragment.class);
        Run.until(() -> makeup.getAdapter().getCount() == 7);
        makeup.setSelection(1);
        Run.settle(100);
        View eyeShadow = makeup.getChildAt(1 - makeup.getFirstVisiblePosition());
        assertEquals("眼影", text(eyeShadow, R.id.category_name));

        makeup.performItemClick(eyeShadow, 1, 1);
        Intent opened = nextStarted();
        assertEquals("8", opened.getStringExtra("category_id"));
        CategoryListActivity list = open(opened);
        assertEquals("眼影", text(list.getWindow().getDecorView(), R.id.title_textview));
        GridView grid = list.findViewById(R.id.loadmore_gridview);
        Run.until(() -> grid.getCount() == 7);
        grid.setSelection(6);
        Run.settle(100);
        grid.getChildAt(6 - grid.getFirstVisiblePosition()).findViewById(R.id.footer_message).performClick();
        Run.until(() -> grid.getCount() == 7 && grid.getAdapter().getItem(6) != null);

        grid.setSelection(0);
        Run.settle(100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent show = nextStarted();
        assertEquals(CommentActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("7", show.getStringExtra("show_id"));
    }

    @Test
    public void theSearchBoxListsTheShowsWithTheKeyword() throws Exception {
        Store.User author = addUser("小美");
        addShow(author, "春日粉底分享", "7", "粉底");
        addShow(author, "今日口红", "10", "口红");
        SearchListActivity search = search("粉底");
        assertEquals("粉底", text(search.getWindow().getDecorView(), R.id.tv_title));
        GridView grid = search.findViewById(R.id.loadmore_gridview);
        Run.until(() -> grid.getCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchSaysSo() throws Exception {
        addShow(addUser("小美"), "今日口红", "10", "口红");
        SearchListActivity search = search("香水");
        TextView empty = search.findViewById(R.id.empty_text);
        Run.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(getString(R.string.empty_search_result), empty.getText().toString());
        assertEquals(0, ((GridView) search.findViewById(R.id.loadmore_gridview)).getCount());
    }

    @Test
    public void loggingInKeepsTheCategoryListForPublishing() throws Exception {
        synchronized (server.store()) {
            server.store().addUser("13900000001", EncryptUtils.encrypt("secret1"), "小雨", 2);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        Run.until(() -> !PrefsManager.getInstance().getString2("category_info", "").isEmpty());
        CategoryResponse kept = new Gson().fromJsonWithNoException(
                PrefsManager.getInstance().getString2("category_info", ""), CategoryResponse.class);
        assertEquals("洁面", kept.data.skinCare.get(0).name);
        assertEquals(6, kept.data.makeup.size());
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
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = nextStarted();
        assertEquals(keyword, opened.getStringExtra("search_keyword"));
        return open(opened);
    }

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

    private Store.User addUser(String name) {
        synchronized (server.store()) {
            return server.store().addUser("139" + (10000000 + server.store().users.size()), "", name, 2);
        }
    }

    /** Stores a show of one picture in a category of the server's list, as publishing does. */
    private Store.Show addShow(Store.User author, String desc, String categoryId, String categoryName) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        synchronized (server.store()) {
            String id = String.valueOf(server.store().nextId("image"));
            Store.Upload up = server.store().addUpload(id, id + ".png", server.baseUrl() + "images/" + id + ".png",
                    "image/png", out.toByteArray(), 60, 40, author.id);
            Store.Show show = server.store().addShow(author.id,
                    Collections.singletonList(new Store.Picture(up, desc)), null);
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", categoryId);
            category.put("name", categoryName);
            category.put("image_url", "");
            show.category = category;
            return show;
        }
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
