/*
 * Robolectric tests for the show detail and comment list screens. Each test seeds a show with its
 * likes and comments in the test server's store, drives the screen, then checks both the views and
 * the store. detailIntent builds the detail screen's intent with the show id as a string.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.valnorix.meimiao.ui.CommentListActivity;
import com.valnorix.meimiao.ui.ShowDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.CommentRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The other version's show screens: a show's detail and its comment list. */
public class OtherShowScreensTest extends AppTest {

    @Test
    public void showDetailShowsTheShowItsLikersAndFirstCommentsAndLikesAndShares() throws Exception {
        Store.User author = addUser("小美", 3);
        author.shopName = "丽影彩妆 正大广场店";
        Store.User other = addUser("路人", 2);
        // Two pictures give two children in the tag container; of the three comments, the first
        // two fill the detail's comment slots.
        Store.Show show = addShow(author, null, "第一张", "第二张");
        show.likes.add(other.id);
        for (int i = 0; i < 3; i++) {
            CommentRoutes.add(server, show.id, other.id, null, "好看" + i);
        }
        loginAs(addUser("我", 2));
        ShowDetailActivity detail = open(detailIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("小美的秀", text(detail, R.id.actionbar_title));
        assertEquals("丽影彩妆 正大广场店", text(detail, R.id.sd_user_desc));
        ViewGroup pictures = detail.findViewById(R.id.tagcontainer);
        assertEquals(2, pictures.getChildCount());
        assertEquals("第二张", text(pictures.getChildAt(1), R.id.showitem_text));
        assertEquals("1人赞过", text(detail, R.id.sd_like_name));
        Run.until(() -> detail.findViewById(R.id.comment_item2).getVisibility() == View.VISIBLE);
        assertEquals("好看0", text(detail.findViewById(R.id.comment_item1), R.id.comment_content));
        // A comment made today shows only its hour and minute.
        assertTrue("today's time", text(detail.findViewById(R.id.comment_item1), R.id.comment_time).matches("\\d\\d:\\d\\d"));
        assertEquals(getString(R.string.comment_view_all), text(detail, R.id.comment_more));

        // Liking as the viewer adds a second liker both on screen and in the store.
        detail.findViewById(R.id.actionbar_like_icon).performClick();
        Run.until(() -> "2人赞过".equals(text(detail, R.id.sd_like_name)));
        assertEquals(2, show.likes.size());
        // The share icon opens a dialog.
        detail.findViewById(R.id.actionbar_btn_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.comment_more).performClick();
        Intent comments = nextStarted();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(String.valueOf(show.id), comments.getStringExtra("show_id"));
    }

    @Test
    public void commentListAnswersACommentAndRefusesAnEmptyOne() throws Exception {
        Store.User author = addUser("小美", 2);
        Store.User other = addUser("路人", 2);
        Store.Show show = addShow(author, null, "秀");
        CommentRoutes.add(server, show.id, other.id, null, "好看");
        loginAs(addUser("我", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
        intent.putExtra("show_id", String.valueOf(show.id));
        CommentListActivity screen = open(intent);
        ListView list = screen.findViewById(R.id.comment_list);
        Run.until(() -> rows(list) == 1);

        // A comment of only spaces sent from the keyboard is refused; the store still holds one
        // comment.
        type(screen, R.id.comment_input, "   ");
        EditText input = screen.findViewById(R.id.comment_input);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Run.settle(300);
        assertEquals(1, CommentRoutes.comments(server).of(show.id).size());

        // Tapping a row makes the next comment a reply: the hint names the commenter, and the
        // stored reply's receiverId is that commenter's id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("回复路人：", String.valueOf(input.getHint()));
        type(screen, R.id.comment_input, "谢谢");
        screen.findViewById(R.id.comment_send).performClick();
        Run.until(() -> rows(list) == 2);
        CommentRoutes.Comment reply = CommentRoutes.comments(server).of(show.id).get(1);
        assertEquals("谢谢", reply.content);
        assertEquals(Long.valueOf(other.id), reply.receiverId);
    }

    static Intent detailIntent(Store.Show show) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
        intent.putExtra("show_id", String.valueOf(show.id));
        return intent;
    }
}
