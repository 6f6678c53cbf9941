/*
 * Exercises rating a received order, appending to a rating, the review detail screen and a user's
 * review list, using GoodsAreaTest's buyer, goods shows and orders. Pictures come from driving
 * CameraActivity: the frame bytes are written to the file CameraStandIn.frameFile names, the
 * preview surface callbacks are fired by hand, and then the shutter is clicked. Each check reads
 * ReviewRoutes or CommentRoutes state on the server as well as the views, and waits for
 * asynchronous changes with Run.until. reviewOfALipstick and rate set up a finished review that
 * several tests reuse.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.feature.order.RatingActivity;
import com.valnorix.meimiao.feature.order.RatingAppendActivity;
import com.valnorix.meimiao.ui.ReviewDetailActivity;
import com.valnorix.meimiao.ui.UserReviewsListActivity;
import com.valnorix.meimiao.utils.ImageFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import backend.CommentRoutes;
import backend.ReviewRoutes;
import backend.Store;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating a received order, appending to the rating, a review and a user's reviews. */
public class ReviewTest extends GoodsAreaTest {

    /** The camera, opened from a screen, takes a picture of a plain frame (4:3, as a camera's). */
    /** The logged-in buyer's five-star review of a lipstick he received; returns the review's show. */
    private Store.Show reviewOfALipstick() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("101", "唇膏");
        rate(receivedOrder(show, "1012"), show, 5, "颜色很正");
        // Just one order was rated, so the first review in the map is this one.
        return ReviewRoutes.of(server).reviews.values().iterator().next().show;
    }

    private static void takePicture(Activity from) throws Exception {
        // 400 by 300 keeps the 4:3 ratio; the frame is filled with one colour and compressed to
        // JPEG at quality 90, so the camera screen receives decodable image bytes.
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        takePicture(from, jpeg.toByteArray());
    }

    /** The camera the screen opened takes the stand-in's frame, whose file holds these bytes. */
    private static void takePicture(Activity from, byte[] frame) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Camera 0 is registered with ShadowCamera so that the screen can open a camera.
        ShadowCamera.addCameraInfo(0, info);
        File file = CameraStandIn.frameFile(RuntimeEnvironment.getApplication());
        // The frame file and its parent directories are written before the camera screen opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(frame);
        }
        // The ImageFileUtils.photoDir directory is created before the shot is taken.
        new File(ImageFileUtils.photoDir).mkdirs();
        CameraActivity camera = open(shadowOf(from).getNextStartedActivity());
        SurfaceView surface = camera.findViewById(R.id.previewView);
        // The callbacks are iterated over a copy so that callbacks which change the holder's list
        // don't disturb the loop. Each gets surfaceCreated and then surfaceChanged, as a real
        // surface would, because the fake holder never fires them itself.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        camera.findViewById(R.id.btnCamera).performClick();
        // The camera screen finishes once the shot has been handled.
        Run.until(camera::isFinishing);
    }

    @Test
    public void aReceivedOrderIsRatedWithStarsWordsAndAPicture() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("101", "唇膏");
        String order = receivedOrder(show, "1012");
        RatingActivity rating = openWith(RatingActivity.class, "order_id", order, "goods_id", "101", "is_service", "0");
        // Submitting with no stars set is refused with a toast.
        rating.findViewById(R.id.title_right).performClick();
        assertEquals("请为每一项打分", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) rating.ratingBars.get(0)).getChildAt(3).performClick();
        rating.findViewById(R.id.title_right).performClick();
        // Once the stars are set, submitting still needs at least one picture.
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());

        rating.findViewById(R.id.desc_text).performClick();
        ShadowActivity.IntentForResult write = shadowOf(rating).getNextStartedActivityForResult();
        AddDescActivity desc = open(write.intent);
        type(desc, R.id.desc_input, "颜色很正，很滋润");
        desc.findViewById(R.id.common_ab_action1).performClick();
        // The description screen's result intent carries the text back, and it is forwarded to the
        // rating screen.
        shadowOf(rating).receiveResult(write.intent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        rating.findViewById(R.id.add_button).performClick();
        takePicture(rating);
        assertEquals(1, rating.picContainer.getChildCount());

        rating.findViewById(R.id.title_right).performClick();
        Run.until(rating::isFinishing);
        ReviewRoutes.Review review = ReviewRoutes.of(server).reviews.get(order);
        assertEquals(4, review.score(), 0);
        // The written description is stored as the first picture's desc, not as the review text.
        assertEquals("颜色很正，很滋润", review.show.pictures.get(0).desc);
        assertEquals("101", review.show.goodsId);
    }

    @Test
    public void aRatingIsAppendedToOnce() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("101", "唇膏");
        String order = receivedOrder(show, "1012");
        rate(order, show, 5, "好用");
        RatingAppendActivity append = openWith(RatingAppendActivity.class, "order_id", order, "goods_id", "101");
        // A shot that can't be saved is reported as a failure, not added as a picture.
        append.findViewById(R.id.take_picture_layout).performClick();
        takePicture(append, "not a picture".getBytes(StandardCharsets.UTF_8));
        assertEquals(getString(R.string.pick_photo_failed), ShadowToast.getTextOfLatestToast());
        append.findViewById(R.id.take_picture_layout).performClick();
        takePicture(append);
        append.findViewById(R.id.title_right).performClick();
        Run.until(append::isFinishing);
        // The first append succeeds and is recorded once on the review.
        assertEquals(1, ReviewRoutes.of(server).reviews.get(order).appended.size());

        RatingAppendActivity again = openWith(RatingAppendActivity.class, "order_id", order, "goods_id", "101");
        again.findViewById(R.id.add_button).performClick();
        takePicture(again);
        again.findViewById(R.id.title_right).performClick();
        // A second append on the same order is refused by the server with this toast.
        Run.until(() -> "已经追加过评价".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the append screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aReviewShowsItsGoodsPicturesLikesAndComments() throws Exception {
        Store.Show reviewShow = reviewOfALipstick();
        // The comment is added directly on the server before the screen opens, so the first load
        // already includes it.
        CommentRoutes.add(server, reviewShow.id, buyer.id, null, "补充一下，很持久");
        ReviewDetailActivity review = openWith(ReviewDetailActivity.class, "show_id", String.valueOf(reviewShow.id));
        // The loading overlay is hidden once the review has loaded.
        Run.until(() -> review.findViewById(R.id.loading_container).getVisibility() == View.GONE);
        // The header is built from the shop's name.
        assertEquals("丽影彩妆 正大广场店的评价", text(review, R.id.header_title));
        assertEquals("丝绒哑光唇膏", text(review, R.id.fit_text));
        assertEquals("颜色很正", text(review, R.id.description_text));
        assertEquals(1, ((ViewGroup) review.findViewById(R.id.attr_container)).getChildCount());
        View comment = review.findViewById(R.id.comment_item_first);
        Run.until(() -> comment.getVisibility() == View.VISIBLE);
        assertEquals("补充一下，很持久", text(comment, R.id.comment_content));
        assertEquals("0人喜欢", text(review, R.id.star_count));

        review.findViewById(R.id.imgLike).performClick();
        Run.until(() -> "1人喜欢".equals(text(review, R.id.star_count)));
        // The like is recorded on the show under the buyer's id.
        assertTrue(reviewShow.likes.contains(buyer.id));
        comment.findViewById(R.id.comment_delete).performClick();
        Run.until(() -> review.findViewById(R.id.comment_empty).getVisibility() == View.VISIBLE);
        // Deleting the only comment empties the server's list and brings back the empty note.
        assertTrue(CommentRoutes.comments(server).of(reviewShow.id).isEmpty());
    }

    @Test
    public void aUsersReviewsComeTwentyAPage() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("102", "精华");
        // The store is locked while it is changed, and every SKU of goods 102 gets a stock of 100,
        // so the 21 orders below don't run out.
        synchronized (server.store()) {
            for (Object sku : (Iterable<?>) server.store().goods.get("102").get("sku_info")) {
                ((Map<String, Object>) sku).put("sku_repertory", 100L);
            }
        }
        for (int i = 1; i <= 21; i++) {
            // Scores cycle through 1 + i % 5; for example, i = 1 gives 2, i = 4 gives 5 and i = 5
            // gives 1.
            rate(receivedOrder(show, "1021"), show, 1 + i % 5, "第" + i + "次购买");
        }
        UserReviewsListActivity reviews = openWith(UserReviewsListActivity.class, "user_id", String.valueOf(buyer.id));
        ListView list = reviews.findViewById(R.id.listview);
        Run.until(() -> rows(list) == 20);
        // The newest review comes first, so the 21st purchase is row 0 of the first 20-row page.
        assertEquals("第21次购买", text(row(list, 0), R.id.review_text));
        // Selecting past the last row makes the list fetch the next page, which holds the one
        // remaining review.
        list.setSelection(rows(list));
        Run.until(() -> rows(list) == 21);
        assertEquals("第1次购买", text(row(list, 20), R.id.review_text));
        row(list, 20).performClick();
        assertEquals(ReviewDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReviewsFirstCommentsReplaceItsEmptyNoteAndADeletedOneTakesItsDividerAlong() throws Exception {
        Store.Show reviewShow = reviewOfALipstick();
        ReviewDetailActivity review = openWith(ReviewDetailActivity.class, "show_id", String.valueOf(reviewShow.id));
        View empty = review.findViewById(R.id.comment_empty);
        // With no comments yet, the empty note is shown.
        Run.until(() -> empty.getVisibility() == View.VISIBLE);
        // These comments are added on the server after the screen has loaded, so the screen
        // doesn't know about them yet.
        CommentRoutes.add(server, reviewShow.id, buyer.id, null, "补充一下，很持久");
        CommentRoutes.add(server, reviewShow.id, buyer.id, null, "已回购");
        review.findViewById(R.id.comment_more).performClick();
        // Returning RESULT_OK from the comments screen makes the detail reload its comments, which
        // fills both slots.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        View second = review.findViewById(R.id.comment_item_second);
        Run.until(() -> second.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());

        // Deleting the second comment hides its slot; the first slot stays, and the divider
        // between the two goes as well.
        second.findViewById(R.id.comment_delete).performClick();
        Run.until(() -> second.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, review.findViewById(R.id.comment_item_first).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.comment_divider).getVisibility());
    }
}
