/*
 * Tests the publishing of a show end to end: the publish screen, camera, album and photo picker,
 * preview, filter and stamp, description and category screens. Each activity is opened on its own,
 * and its result is handed back to the screen that started it with receiveResult, in the same
 * order the app chains them. Pictures are real files written under the app's external DCIM folder
 * or entered into a MediaProvider, so the screens decode actual pixels. The test server's store is
 * then checked for the uploads, shows and portrait that were sent. Colour checks allow a small
 * drift because JPEG compression shifts channel values.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.android.providers.media.MediaProvider;
import com.fentelio.StampView;
import com.valnorix.meimiao.adapter.PhotoPreviewAdapter;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.valnorix.meimiao.photo.ImageFilterActivity;
import com.valnorix.meimiao.photo.PhotoActivity;
import com.valnorix.meimiao.photo.PhotoAlbumActivity;
import com.valnorix.meimiao.photo.PreviewActivity;
import com.valnorix.meimiao.ui.UpdateUserInfoActivity;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a show: its pictures from the camera or the album, filters and stamps, description, category. */
public class PublishTest extends AppTest {

    @Test
    public void aShowIsPublishedWithItsPicturesDescriptionsAndCategoryAndReachesTheFeed() throws Exception {
        // A type-1 user with a shop. The shop name is what the feed row shows for the buyer later.
        Store.User user = addUser("13900000001", "secret1", "小雨");
        user.type = 1;
        user.shopId = "1";
        user.shopName = "悦颜护肤 万达广场店";
        loginAs(user);
        // The category list is loaded into the preferences first, and the test waits until it is
        // stored there.
        MyApplication.getInstance().loadCategoryInfo();
        Run.until(() -> !PrefsManager.getInstance().getString("category_info", "").isEmpty());
        TwiterPublicNewActivity publish = publishScreen();
        // Opening the publish screen at once starts the camera for a result, and returning "paths"
        // hands it three pictures.
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        String[] taken = {picture("a.jpg", Color.RED, 64, 64), picture("b.jpg", Color.GREEN, 64, 64),
                picture("c.jpg", Color.BLUE, 64, 64)};
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("paths", taken));
        ListView list = publish.findViewById(R.id.twitter_listview);
        Run.settle(200);
        assertEquals(3, rows(list));

        // Tapping row 1's cover asks before removing it. Confirming drops the green picture, so
        // the red and blue ones remain in that order.
        row(list, 1).findViewById(R.id.preview_cover).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除该张图片？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.settle(200);
        assertEquals(2, rows(list));

        row(list, 0).findViewById(R.id.edit_text).performClick();
        ShadowActivity.IntentForResult descRequest = shadowOf(publish).getNextStartedActivityForResult();
        AddDescActivity desc = open(descRequest.intent);
        EditText input = desc.findViewById(R.id.desc_input);
        // Text longer than 140 characters is cut to 140 with a toast. "春日新妆" then leaves 140 − 4 =
        // 136 characters.
        input.setText(repeat("春", 150));
        assertEquals(140, input.getText().length());
        assertEquals("最多只能输入140个字", ShadowToast.getTextOfLatestToast());
        input.setText("春日新妆");
        assertEquals("还可以输入136字", ((TextView) desc.findViewById(R.id.text_counter)).getText().toString());
        desc.findViewById(R.id.common_ab_action1).performClick();
        // The description comes back as the editor's result and fills the first row's text.
        shadowOf(publish).receiveResult(descRequest.intent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        Run.settle(100);
        assertEquals("春日新妆", ((EditText) row(list, 0).findViewById(R.id.edit_text)).getText().toString());

        publish.findViewById(R.id.add_classify).performClick();
        ShadowActivity.IntentForResult categoryRequest = shadowOf(publish).getNextStartedActivityForResult();
        AddCategoryActivity categories = open(categoryRequest.intent);
        // Two categories are picked. Removing the second from the publish screen's grid leaves
        // only "乳液面霜", which the show is later saved with.
        categoryView(categories, "乳液面霜").performClick();
        categoryView(categories, "口红").performClick();
        categories.findViewById(R.id.common_ab_action1).performClick();
        shadowOf(publish).receiveResult(categoryRequest.intent, shadowOf(categories).getResultCode(),
                shadowOf(categories).getResultIntent());
        GridView grid = publish.findViewById(R.id.twitter_grid_view);
        // The list is scrolled to its end and left to settle before the category grid is read.
        list.setSelection(list.getAdapter().getCount() - 1);
        Run.settle(100);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(1).findViewById(R.id.category_image).performClick();
        assertEquals(1, grid.getAdapter().getCount());

        publish.findViewById(R.id.navgation_left_button).performClick();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出发布吗？", shadowOf(leave).getMessage().toString());
        // The negative button of the leave dialog keeps the screen open.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Run.settle(100);
        assertFalse(publish.isFinishing());

        // Publishing uploads the pictures, finishes the screen and opens the user's own homepage,
        // which then lists the one new show.
        publish.findViewById(R.id.navgation_right_hint).performClick();
        Run.until(publish::isFinishing);
        Intent homepage = nextStarted();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(String.valueOf(user.id), homepage.getStringExtra("user_id"));
        GridView ownShows = ((Activity) open(homepage)).findViewById(R.id.loadmore_gridview);
        Run.until(() -> ownShows.getAdapter() != null
                && ((WrapperListAdapter) ownShows.getAdapter()).getWrappedAdapter().getCount() == 1);
        // The only show in the store keeps the picture order and the first picture's description,
        // and the red and blue pixels survive the upload.
        Store.Show show = server.store().shows.values().iterator().next();
        assertEquals(user.id, show.userId);
        assertEquals(2, show.pictures.size());
        assertEquals("春日新妆", show.pictures.get(0).desc);
        assertColor(Color.RED, pixel(show.pictures.get(0).image.bytes));
        assertColor(Color.BLUE, pixel(show.pictures.get(1).image.bytes));
        assertEquals("乳液面霜", show.category.get("name"));

        // A fresh main feed must show the new show with its text, category and the publisher's
        // shop.
        ListView feed = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.listView);
        Run.until(() -> rows(feed) == 1);
        View row = row(feed, 0);
        assertEquals("春日新妆", text(row, R.id.show_content));
        assertEquals("乳液面霜", text(row, R.id.show_meta_info));
        assertEquals("悦颜护肤 万达广场店", text(row, R.id.show_buyer_info));
    }

    @Test
    public void publishingWithNoPictureIsRefusedAndLeavingAsksFirst() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        TwiterPublicNewActivity publish = publishScreen();
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        // A camera result without "paths" leaves the screen with no picture.
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        publish.findViewById(R.id.navgation_right_hint).performClick();
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        Run.settle(300);
        // After the refusal toast the test waits 300 ms and checks that nothing was uploaded and
        // no show was made.
        assertTrue(server.store().uploads.isEmpty());
        assertTrue(server.store().shows.isEmpty());

        publish.findViewById(R.id.navgation_left_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.settle(100);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aPhotoIsTakenWithFlashAndTheFrontCameraAndHandedToThePublishScreen() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        // Camera 0 faces back and camera 1 faces front, and both have orientation 0 so no rotation
        // is applied.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The 800×600 frame is red in columns 0–399 and blue in columns 400–799. Which colour
        // lands on which side of the saved picture shows whether it was mirrored.
        Bitmap frame = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 400; x++) {
                frame.setPixel(x, y, Color.RED);
            }
        }
        // The frame is written to the file CameraStandIn.frameFile names for the application.
        save(frame, CameraStandIn.frameFile(RuntimeEnvironment.getApplication()), Bitmap.CompressFormat.JPEG);
        // The app's photo folder on the device's storage, made when the app first ran there.
        new File(ImageFileUtils.photoDir).mkdirs();
        TwiterPublicNewActivity publish = publishScreen();
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        // The publish screen asks the camera for a picture with request code 100.
        assertEquals(100, request.requestCode);
        CameraActivity camera = open(request.intent);
        // The camera is opened only once its preview surface exists, and the back camera, id 0, is
        // used first.
        surfaceAppears(camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        TextView flash = camera.findViewById(R.id.flashLabel);
        assertEquals("自动", flash.getText().toString());
        // One tap moves the flash from auto to on, and the switch button reopens the front camera,
        // id 1.
        camera.findViewById(R.id.flashBtn).performClick();
        assertEquals("打开", flash.getText().toString());
        camera.findViewById(R.id.switchBtn).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.btnCamera).performClick();
        Run.until(camera::isFinishing);

        Intent result = shadowOf(camera).getResultIntent();
        String path = result.getStringExtra("path");
        // The picture is saved at the path given in the request intent's data and returned under
        // "path".
        assertEquals(request.intent.getData().getPath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(640, saved.getWidth());
        assertEquals(640, saved.getHeight());
        // The middle square of the frame, mirrored as the front camera's preview is.
        assertColor(Color.BLUE, saved.getPixel(20, 320));
        assertColor(Color.RED, saved.getPixel(620, 320));
        // The last broadcast asks the media scanner to index the saved file.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(path), new File(scan.getData().getPath()));

        // Once the picture arrives, the publish screen adds a row and at once starts the filter
        // screen on that picture.
        shadowOf(publish).receiveResult(request.intent, shadowOf(camera).getResultCode(), result);
        Run.settle(200);
        assertEquals(1, rows(publish.findViewById(R.id.twitter_listview)));
        Intent filter = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(ImageFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(path, filter.getData().getPath());
    }

    @Test
    public void picturesArePickedFromAnAlbumUpToTheLimitAndPreviewed() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        // A real MediaProvider answers the album queries.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        String[] album = new String[3];
        for (int i = 0; i < 3; i++) {
            // Three Camera pictures get increasing DATE_ADDED values, so album[2] is the newest.
            // One screenshot goes in a second bucket.
            album[i] = addToMediaStore("Camera", picture("camera" + i + ".jpg", Color.rgb(i * 100, 0, 0), 48, 48), i);
        }
        addToMediaStore("Screenshots", picture("shot.jpg", Color.GRAY, 48, 48), 3);
        String[] chosen = new String[7];
        for (int i = 0; i < 7; i++) {
            chosen[i] = picture("chosen" + i + ".jpg", Color.YELLOW, 48, 48);
        }
        TwiterPublicNewActivity publish = publishScreen();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("paths", chosen));
        publish.findViewById(R.id.twitter_add_Image).performClick();
        ShadowActivity.IntentForResult cameraRequest = shadowOf(publish).getNextStartedActivityForResult();
        CameraActivity camera = open(cameraRequest.intent);
        camera.findViewById(R.id.select_bg_btn).performClick();
        ShadowActivity.IntentForResult albumRequest = shadowOf(camera).getNextStartedActivityForResult();
        PhotoAlbumActivity albums = open(albumRequest.intent);
        GridView albumGrid = albums.findViewById(R.id.photo_album_grid_view);
        // The album grid has two entries, and entry 1 is the Camera bucket with its three
        // pictures.
        Run.until(() -> albumGrid.getAdapter() != null && albumGrid.getChildCount() == 2);
        assertEquals("Camera ( 3 )", text(albumGrid.getChildAt(1), R.id.album_photo_title));
        albumGrid.performItemClick(albumGrid.getChildAt(1), 1, 1);

        ShadowActivity.IntentForResult photosRequest = shadowOf(albums).getNextStartedActivityForResult();
        PhotoActivity photos = open(photosRequest.intent);
        GridView photoGrid = photos.findViewById(R.id.photo_grid_view);
        Run.until(() -> photoGrid.getChildCount() == 3);
        assertEquals("Camera", ((TextView) photos.findViewById(R.id.Title)).getText().toString());
        for (int i = 0; i < 3; i++) {
            photoGrid.performItemClick(photoGrid.getChildAt(i), i, i);
        }
        assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) photos.findViewById(R.id.photo_select_count)).getText().toString());

        photos.findViewById(R.id.photo_layout_bottom_preview).performClick();
        ShadowActivity.IntentForResult previewRequest = shadowOf(photos).getNextStartedActivityForResult();
        PreviewActivity preview = open(previewRequest.intent);
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The preview opens with both picks already checked.
        assertEquals("the picks arrive picked", "2", text(preview, R.id.selected_count));
        assertTrue(((CheckBox) preview.findViewById(R.id.select_chkbox)).isChecked());
        pager.setCurrentItem(1);
        Run.settle(100);
        assertTrue(((CheckBox) preview.findViewById(R.id.select_chkbox)).isChecked());
        // Unchecking the second page's picture drops the count to 1, and the photo grid takes that
        // count back from the preview's result.
        preview.findViewById(R.id.select_chkbox).performClick();
        assertEquals("1", ((TextView) preview.findViewById(R.id.selected_count)).getText().toString());
        preview.findViewById(R.id.done_btn).performClick();
        shadowOf(photos).receiveResult(previewRequest.intent, shadowOf(preview).getResultCode(),
                shadowOf(preview).getResultIntent());
        assertEquals("1", ((TextView) photos.findViewById(R.id.photo_select_count)).getText().toString());

        // The single pick is passed back through each screen in turn: photos to albums, albums to
        // camera, camera to the publish screen. The camera finishes once it has the album's
        // result.
        photos.findViewById(R.id.photo_layout_bottom_complete).performClick();
        shadowOf(albums).receiveResult(photosRequest.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        shadowOf(camera).receiveResult(albumRequest.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        assertTrue(camera.isFinishing());
        shadowOf(publish).receiveResult(cameraRequest.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Run.settle(200);
        // Seven earlier pictures plus the one pick give eight rows.
        assertEquals(8, rows(publish.findViewById(R.id.twitter_listview)));
        Intent filter = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The filter opens on the first pick, album[2], so the photo grid lists the newest picture
        // first.
        assertEquals("the first pick, the newest", album[2], filter.getData().getPath());
    }

    @Test
    public void aStampShrunkToFitTheViewReportsThatScale() {
        StampView stamp = new StampView(RuntimeEnvironment.getApplication());
        // A 1000×100 image fitted with zoomOut(400) must report a scale of 0.25.
        stamp.setImage(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888));
        stamp.zoomOut(400);
        assertEquals(0.25f, stamp.getScale(), 0.0001f);
    }

    @Test
    public void aFilterAndAStampAreSavedIntoThePicture() throws Exception {
        TwiterPublicNewActivity publish = publishScreenWithGles2();
        // The filter tests hand the publish screen a single "path". The screen answers by starting
        // the filter screen with request code 301.
        String taken = picture("taken.jpg", Color.rgb(220, 40, 40), 200, 200);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", taken));
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(301, request.requestCode);
        ImageFilterActivity filter = open(request.intent);
        View loading = filter.findViewById(R.id.loading);
        Run.until(() -> loading.getVisibility() == View.GONE);
        GridView filters = filter.findViewById(R.id.image_filters_grid_view);
        // The grid fills with twelve items. Item 0 is the heart stamp and item 6 is the
        // black-and-white filter.
        Run.until(() -> filters.getAdapter().getCount() == 12);
        Run.settle(200);
        assertEquals("爱心", text(filters.getChildAt(0), R.id.imagefiter_selector_name));
        assertEquals("黑白", text(filters.getChildAt(6), R.id.imagefiter_selector_name));

        // Choosing the filter and then the stamp gives the stamp view two children. Tapping a
        // second stamp is refused with a toast.
        filters.performItemClick(filters.getChildAt(6), 6, 6);
        filters.performItemClick(filters.getChildAt(0), 0, 0);
        ViewGroup stamped = filter.findViewById(R.id.image_stamp);
        Run.until(() -> stamped.getChildCount() == 2);
        filters.performItemClick(filters.getChildAt(1), 1, 1);
        assertEquals("一次只能添加一个贴纸", ShadowToast.getTextOfLatestToast());

        filter.findViewById(R.id.image_filter_confirm).performClick();
        Run.until(filter::isFinishing);
        // The result names the filter as effectItem and the stamp as effectDetail, and points at
        // the saved picture.
        Intent result = shadowOf(filter).getResultIntent();
        ImageEffectTransferModel model = result.getParcelableExtra("ImageEffectTransferModel");
        assertEquals("黑白", model.effectItem.name);
        assertEquals("爱心", model.effectDetail.name);
        Bitmap saved = BitmapFactory.decodeFile(model.resultUri.getPath());
        assertEquals(200, saved.getWidth());
        int corner = saved.getPixel(5, 5);
        // A corner pixel with red, green and blue within 8 of each other shows the grey filter was
        // applied. The middle pixel keeps the stamp's colour on top.
        assertTrue("black and white", Math.abs(Color.red(corner) - Color.blue(corner)) < 8
                && Math.abs(Color.red(corner) - Color.green(corner)) < 8);
        int middle = saved.getPixel(100, 100);
        assertTrue("the stamp's colour", Color.red(middle) > 200 && Color.blue(middle) > 80 && Color.green(middle) < 120);

        shadowOf(publish).receiveResult(request.intent, shadowOf(filter).getResultCode(), result);
        ListView list = publish.findViewById(R.id.twitter_listview);
        Run.settle(200);
        PhotoPreviewAdapter pictures = (PhotoPreviewAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // The publish screen replaces its first picture path with the filtered file.
        assertEquals(model.resultUri.getPath(), pictures.paths.get(0));
    }

    @Test
    public void theAvatarIsPickedFromTheAlbumCroppedAndSaved() throws Exception {
        Store.User user = loginAs(addUser("13900000001", "secret1", "小雨"));
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        String photo = addToMediaStore("Camera", picture("me.jpg", Color.MAGENTA, 300, 200), 0);
        View centre = userCentre();
        ListView centreList = centre.findViewById(R.id.list_view);
        // Menu item 0 of the user centre opens the profile editor, and its first field starts the
        // camera with save_type 1.
        centreList.performItemClick(centreList.getChildAt(0), 0, 0);
        UpdateUserInfoActivity edit = open(nextStarted());
        ListView fields = edit.findViewById(R.id.usercenter_listview);
        fields.performItemClick(fields.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult cameraRequest = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(1, cameraRequest.intent.getIntExtra("save_type", -1));
        CameraActivity camera = open(cameraRequest.intent);
        camera.findViewById(R.id.select_bg_btn).performClick();
        ShadowActivity.IntentForResult albumRequest = shadowOf(camera).getNextStartedActivityForResult();
        // For an avatar the album is opened for a single choice, so one tap finishes the photo
        // grid at once.
        assertFalse(albumRequest.intent.getBooleanExtra("multipleChoice", true));
        PhotoAlbumActivity albums = open(albumRequest.intent);
        GridView albumGrid = albums.findViewById(R.id.photo_album_grid_view);
        Run.until(() -> albumGrid.getChildCount() == 1);
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult photosRequest = shadowOf(albums).getNextStartedActivityForResult();
        PhotoActivity photos = open(photosRequest.intent);
        GridView photoGrid = photos.findViewById(R.id.photo_grid_view);
        Run.until(() -> photoGrid.getChildCount() == 1);
        photoGrid.performItemClick(photoGrid.getChildAt(0), 0, 0);
        assertTrue(photos.isFinishing());
        shadowOf(albums).receiveResult(photosRequest.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        shadowOf(camera).receiveResult(albumRequest.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());

        // With one picture returned, the camera asks the system crop action for a 150-pixel output
        // of that file.
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData().getPath());
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(photo), 150, 150, true);
        // The crop result is given as a 150×150 bitmap under "data" rather than a file.
        shadowOf(camera).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(camera.isFinishing());
        shadowOf(edit).receiveResult(cameraRequest.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Saving the profile uploads the cropped picture. The user's portrait then records width
        // 150, and the upload decodes to the magenta photo.
        edit.findViewById(R.id.tv_head_right).performClick();
        Run.until(() -> user.portrait != null);
        assertEquals(150, ((Number) user.portrait.get("image_width")).intValue());
        assertColor(Color.MAGENTA, pixel(server.store().uploadByUrl((String) user.portrait.get("orig")).bytes));
    }

    // ---- helpers ----

    /** The publish screen, as the user centre's publish button opens it. */
    private static TwiterPublicNewActivity publishScreen() throws Exception {
        // The publish button on the user centre starts the publish screen, which is then opened
        // from that intent.
        userCentre().findViewById(R.id.subtitle_image).performClick();
        return open(nextStarted());
    }

    /** A logged-in user's publish screen on a device with OpenGL ES 2, which the filter screen needs. */
    private TwiterPublicNewActivity publishScreenWithGles2() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 stands for
        // OpenGL ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        return publishScreen();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The preview surface appears, as the window system tells its holder's callbacks. */
    private static void surfaceAppears(CameraActivity camera) {
        SurfaceView surface = camera.findViewById(R.id.previewView);
        SurfaceHolder holder = surface.getHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks cannot
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
            // Each callback is told the surface was created and then its size, in the same order
            // the window system uses.
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
    }

    /** A picture file in the external storage, as the device's own pictures are. */
    private static String picture(String name, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name);
        // PNG is lossless, so these pictures keep their exact colour until the app itself
        // re-encodes them.
        save(bitmap, file, Bitmap.CompressFormat.PNG);
        return file.getPath();
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws Exception {
        // The parent folder is made first, because paths such as "相册/picked.jpg" name a subfolder
        // that may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
    }

    /** The device's media scanner enters a picture of an album, the n-th taken. */
    private static String addToMediaStore(String bucket, String path, int n) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        // Pictures of one bucket name share a bucket id, so the album screen groups them together.
        values.put(MediaStore.Images.Media.BUCKET_ID, bucket.hashCode());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        // DATE_ADDED and DATE_MODIFIED of 1000 + n give later n a newer date, which sets the order
        // the album lists them in.
        values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + n);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, 1000 + n);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null URI means the provider refused the insert, so the test fails here and not later
        // in the album screens.
        assertNotNull(uri);
        return path;
    }

    private static View categoryView(AddCategoryActivity activity, String name) {
        TableLayout table = activity.findViewById(R.id.category_table);
        // Every cell of every table row is read as a TextView, and the first cell whose text
        // equals the name is returned.
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (name.equals(((TextView) row.getChildAt(c)).getText().toString())) {
                    return row.getChildAt(c);
                }
            }
        }
        // A category that isn't shown fails the test with its name.
        throw new AssertionError("no category " + name);
    }

    /** The colours are the same but for what JPEG compression changes. */
    private static void assertColor(int expected, int actual) {
        // Each channel may differ by less than 8. The message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private static int pixel(byte[] image) {
        // Decodes uploaded image bytes and samples the pixel at (1, 1). Every test picture is a
        // single colour, so any pixel stands for the whole.
        return BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(1, 1);
    }

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    @Test
    public void theBackKeyAsksBeforeLeavingThePublishScreen() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        TwiterPublicNewActivity publish = publishScreen();
        // Key down and key up are both sent, because the activity acts on the back key as a
        // complete press.
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Run.settle(100);
        // The back key must show the leave dialog and must not close the screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aPublishTheServerRefusesKeepsItsPictureWhenTheScreenIsRestored() throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        userCentre().findViewById(R.id.subtitle_image).performClick();
        // Built through a controller so its state can be saved and handed to a new instance later.
        ActivityController<TwiterPublicNewActivity> screen =
                Robolectric.buildActivity(TwiterPublicNewActivity.class, nextStarted()).setup();
        TwiterPublicNewActivity publish = screen.get();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("paths", new String[] {picture("a.jpg", Color.RED, 64, 64)}));
        synchronized (server.store()) {
            // With the session's user cleared, the server treats the request as logged out, and
            // publishing ends in the please-log-in toast.
            server.store().session("token-" + me.id).userId = null; // the login lapsed on the server
        }
        publish.findViewById(R.id.navgation_right_hint).performClick();
        Run.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        Bundle state = new Bundle();
        screen.saveInstanceState(state);
        // Writing the saved state to a Parcel and reading it back forces real serialization, as
        // when the process is killed. Any unparcelable part would fail here.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        TwiterPublicNewActivity again = Robolectric.buildActivity(TwiterPublicNewActivity.class, publish.getIntent())
                .setup(restored).get();
        assertFalse(again.isFinishing());
        assertEquals(1, rows(again.findViewById(R.id.twitter_listview)));
        // The restored screen must stay open and keep its one picture both in the list and in
        // publishModel.
        assertEquals(1, again.publishModel.images.size());
    }

    @Test
    public void theFirstFilterTappedAgainAfterTheLastOneGivesBackTheTakenPicture() throws Exception {
        TwiterPublicNewActivity publish = publishScreenWithGles2();
        String taken = picture("taken.jpg", Color.rgb(220, 40, 40), 200, 200);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", taken));
        ImageFilterActivity filter = open(shadowOf(publish).getNextStartedActivityForResult().intent);
        GridView filters = filter.findViewById(R.id.image_filters_grid_view);
        Run.until(() -> filters.getAdapter().getCount() == 12);
        Run.settle(200);
        // Item 3 is the original picture. Tapping the last filter, item 11, and then item 3 must
        // give back the untouched file path.
        assertEquals("原图", text(filters.getChildAt(3), R.id.imagefiter_selector_name));
        filters.performItemClick(filters.getChildAt(11), 11, 11);
        filters.performItemClick(filters.getChildAt(3), 3, 3);
        filter.findViewById(R.id.image_filter_confirm).performClick();
        Run.until(filter::isFinishing);
        ImageEffectTransferModel model = shadowOf(filter).getResultIntent().getParcelableExtra("ImageEffectTransferModel");
        assertEquals("原图", model.effectItem.name);
        assertEquals(taken, model.resultUri.getPath());
    }

    @Test
    public void aSinglePictureFromTheAlbumIsHandedBackByTheCameraAChatOpens() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        String photo = addToMediaStore("Camera", picture("me.jpg", Color.MAGENTA, 48, 48), 0);
        // As IMo2oActivity.choosePhoto opens it: no extras.
        CameraActivity camera = open(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        camera.findViewById(R.id.select_bg_btn).performClick();
        ShadowActivity.IntentForResult albumRequest = shadowOf(camera).getNextStartedActivityForResult();
        PhotoAlbumActivity albums = open(albumRequest.intent);
        GridView albumGrid = albums.findViewById(R.id.photo_album_grid_view);
        Run.until(() -> albumGrid.getChildCount() == 1);
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult photosRequest = shadowOf(albums).getNextStartedActivityForResult();
        PhotoActivity photos = open(photosRequest.intent);
        GridView photoGrid = photos.findViewById(R.id.photo_grid_view);
        Run.until(() -> photoGrid.getChildCount() == 1);
        photoGrid.performItemClick(photoGrid.getChildAt(0), 0, 0);
        shadowOf(albums).receiveResult(photosRequest.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        shadowOf(camera).receiveResult(albumRequest.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(photo, shadowOf(camera).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aPhotoStoredSidewaysIsPreviewedUprightForItsFilter() throws Exception {
        TwiterPublicNewActivity publish = publishScreenWithGles2();
        // A portrait photo as a camera stores it: landscape pixels and the turn to show them upright.
        Bitmap sideways = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        sideways.eraseColor(Color.rgb(220, 40, 40));
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "portrait.jpg");
        save(sideways, file, Bitmap.CompressFormat.JPEG);
        android.media.ExifInterface exif = new android.media.ExifInterface(file.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION,
                String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        ImageFilterActivity filter = open(shadowOf(publish).getNextStartedActivityForResult().intent);
        Run.until(() -> filter.findViewById(R.id.loading).getVisibility() == View.GONE);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) filter
                .findViewById(R.id.preview_image)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    @Test
    public void aPictureFromAnAlbumWithAChineseNameIsPreviewedForItsFilter() throws Exception {
        TwiterPublicNewActivity publish = publishScreenWithGles2();
        // A folder named in Chinese checks that such a path is still decoded and previewed at its
        // full 200-pixel width.
        String picked = picture("相册/picked.jpg", Color.rgb(220, 40, 40), 200, 200);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("paths", new String[] {picked}));
        ImageFilterActivity filter = open(shadowOf(publish).getNextStartedActivityForResult().intent);
        Run.until(() -> filter.findViewById(R.id.loading).getVisibility() == View.GONE);
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) filter
                .findViewById(R.id.preview_image)).getDrawable();
        assertNotNull("the picture is shown", shown);
        assertEquals(200, shown.getIntrinsicWidth());
    }

    @Test
    public void theCategoryPickerClosesWithNoCategoryWhenDoneComesBeforeItsList() throws Exception {
        // With no logged-in user the category picker starts the login screen. Pressing done before
        // any list loads still returns OK, with an empty JSON array.
        AddCategoryActivity categories = Robolectric.buildActivity(AddCategoryActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
        categories.findViewById(R.id.common_ab_action1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        assertEquals("[]", shadowOf(categories).getResultIntent().getStringExtra("categories"));
    }
}
