/*
 * Shows one shop's details and lets the shop's two pictures be replaced. onCreate wires the views,
 * requests the shop by its id together with the device's current coordinates, and opens the first
 * tab through switchTab, which keeps one fragment per tab under the tags "0", "1" and "2".
 * handleMessage fills the header from the parsed response and stores shopType, which gates the two
 * image clicks. A click sets pendingImageType before launching capture. onBitmapReceived or
 * onPathReceived then shows the new image and passes it to uploadShopImage, which hands that type
 * on to the upload callback.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.fragment.BaseShopFrament;
import com.valnorix.meimiao.fragment.ShopGoodsFrament;
import com.valnorix.meimiao.fragment.ShopTwiterFrament;
import com.valnorix.meimiao.model.Shop;
import com.valnorix.meimiao.model.ShopDetailResponse;
import com.valnorix.meimiao.photo.PublishPhotoFragmentActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.MyIndicatorView;
import com.valnorix.meimiao.views.MyScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class ShopActivity extends PublishPhotoFragmentActivity implements View.OnClickListener {

    private TextView            titleText;
    private TextView            subtitleText;
    private TextView            phoneText;
    private TextView            distanceText;

    private ImageView           logoImage;
    private ImageView           photoImage;

    MyScrollView                scrollView;
    private MyIndicatorView     indicatorView;
    Gson                        gson = new Gson();
    /**
     * Index of the tab on screen. It starts at 0, so onCreate selects and opens the first tab.
     * switchTab also turns it into the fragment's tag.
     */
    int                         currentTab = 0;
    String                      shopId;

    /**
     * Set by each switchTab call. onResume and onPause report it to StatisticsManager, so it must
     * be assigned before the activity first resumes.
     */
    BaseShopFrament             currentFragment;
    /**
     * Copied from shop.shopIsEdible in handleMessage. It stays 0 until a successful detail
     * response arrives, so both image clicks do nothing before then.
     */
    private int                 shopType;
    /**
     * Set just before capture starts. The bitmap and path callbacks read it to choose the target
     * view, and it is sent on as the upload type.
     */
    private int                 pendingImageType = 0; // 0:no 1:header,2:homebg

    // hides all tab fragments and shows the one for the given tab, creating it on first use
    static void switchTab(ShopActivity activity, int index) {
        activity.currentTab = index;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // These tags match the "" + index tag used when a fragment is added, so a tab's fragment
        // is found again on later calls instead of being created twice.
        BaseShopFrament firstFragment = (BaseShopFrament) fragmentManager.findFragmentByTag("0");
        BaseShopFrament secondFragment = (BaseShopFrament) fragmentManager.findFragmentByTag("1");
        BaseShopFrament thirdFragment = (BaseShopFrament) fragmentManager.findFragmentByTag("2");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (thirdFragment != null) {
            transaction.hide(thirdFragment);
        }
        // An index outside 0..2 leaves currentFragment as it was, and that fragment is shown again
        // below.
        switch (index) {
        case 0:
            activity.currentFragment = firstFragment;
            break;
        case 1:
            activity.currentFragment = secondFragment;
            break;
        case 2:
            activity.currentFragment = thirdFragment;
            break;
        default:
            break;
        }
        if (activity.currentFragment == null) {
            // Only tab 2 gets a ShopGoodsFrament. Tabs 0 and 1 both get a ShopTwiterFrament and
            // are told apart only through setFragmentType.
            if (index == 2) {
                activity.currentFragment = new ShopGoodsFrament();
            } else {
                activity.currentFragment = new ShopTwiterFrament();
            }
            // The new fragment takes scrollView and shopId at creation, so switchTab must not run
            // before onCreate has assigned both.
            activity.currentFragment.setFragmentType(index);
            activity.currentFragment.setScrollView(activity.scrollView);
            activity.currentFragment.setShopId(activity.shopId);
            transaction.add(R.id.shop_fragment_container, activity.currentFragment, "" + index);
        } else {
            transaction.show(activity.currentFragment);
        }
        transaction.commit();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        shopId = getIntent().getStringExtra("shop_id");

        scrollView = (MyScrollView) findViewById(R.id.shop_scroll_view);
        logoImage = (ImageView) findViewById(R.id.shop_logo_image);
        photoImage = (ImageView) findViewById(R.id.shop_photo_image);
        titleText = (TextView) findViewById(R.id.shop_title_text);
        subtitleText = (TextView) findViewById(R.id.shop_subtitle_text);
        phoneText = (TextView) findViewById(R.id.shop_phone_text);
        distanceText = (TextView) findViewById(R.id.shop_distance_text);
        scrollView.addMatchHeightView(findViewById(R.id.shop_content_container));
        indicatorView = (MyIndicatorView) findViewById(R.id.my_indicator_view);
        indicatorView.setTabs(getResources().getStringArray(R.array.shop_tabs));
        indicatorView.setSelectedLineColor(getResources().getColor(R.color.orange));
        // Tab clicks are routed through ShopTabListener, which receives this activity.
        indicatorView.setOnTabClickListener(new ShopTabListener(this));

        findViewById(R.id.shop_back_button).setOnClickListener(this);
        findViewById(R.id.shop_phone_button).setOnClickListener(this);

        photoImage.setOnClickListener(this);
        logoImage.setOnClickListener(this);

        // isLoading and isSubmitting are inherited state. handleMessage clears isLoading after any
        // message.
        if (!isLoading) {
            isLoading = true;
            isSubmitting = true;
            // Both coordinates come from the same GeolocationManager point and are sent as decimal
            // strings, next to the shop id from the "shop_id" extra.
            String currentLatitude = String.valueOf(GeolocationManager.getInstance().getPoint().latitude);
            String currentLongitude = String.valueOf(GeolocationManager.getInstance().getPoint().longitude);
            ShopApi.getShopById(shopId, currentLatitude, currentLongitude, new ShopDetailCallback(this));
        }

        // The indicator and the fragment are both set from currentTab, so the highlighted tab and
        // the visible fragment start out matching.
        indicatorView.setSelectedIndex(currentTab);
        switchTab(this, currentTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        // for stat
        StatisticsManager.getInstance().onFragmentShow(currentFragment);

    }

    @Override
    public void onPause() {
        super.onPause();
        // for stat
        StatisticsManager.getInstance().onFragmentHide(currentFragment);

    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition runs after finish(), so it replaces the default closing animation. The
        // same pair is used by the back button in onClick.
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_keep);
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.shop_back_button:
            finish();
            overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_keep);
            break;
        case R.id.shop_phone_button:
            StatisticsManager.getInstance().logEvent(this, "call_click");
            // The number is read back from phoneText, which handleMessage fills from shopTel.
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            String title = phoneText.getText().toString();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + title));
            startActivity(intent);
            break;
        case R.id.shop_photo_image:
            // The photo image starts the header capture as type 1, and the logo image starts the
            // home-background capture as type 2. Neither does anything while shopType is 0.
            if (shopType != 0) {
                pendingImageType = 1;
                startCameraForHeader();
            }
            break;
        case R.id.shop_logo_image:
            if (shopType != 0) {
                pendingImageType = 2;
                startCameraForHomeBg();
            }
            break;
        }
    }

    @Override
    protected final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 10003:
            // msg.obj is treated as a JSON string of a ShopDetailResponse.
            String jsonString = msg.obj.toString();
            ShopDetailResponse res = gson.fromJsonWithNoException(jsonString, ShopDetailResponse.class);
            // A null result, a nonzero code or missing data ends this case. The server message is
            // shown as a toast only when it is non-empty, and the header views keep their old
            // contents.
            if (res == null || res.code != 0 || res.data == null) {
                if (res != null && !TextUtils.isEmpty(res.message)) {
                    ToastUtil.showToast(res.message);
                }
                break;
            }
            Shop shop = res.data;
            titleText.setText(shop.shopName);
            subtitleText.setText(shop.shopAddress);
            phoneText.setText(shop.shopTel);

            if (shop.position != null) {
                int distance = shop.position.distance;
                // Distances over 1000 m are shown in km with at most one decimal. For example,
                // 1500 gives 1.5 and so "1.5km", and 12345 gives "12.3km". Exactly 1000 is not
                // over the limit, so it stays "1000m", and 800 gives "800m".
                String distanceInM = distance > 1000
                                ? new DecimalFormat("#0.#").format((double) distance / 1000.0) + "km" : distance + "m";
                distanceText.setText(distanceInM);
            }
            if (shop.shopPic != null) {
                // shopPic is loaded into logoImage and shopLogo into photoImage with a circle
                // transformation. Each has its own placeholder drawable for loading and for
                // errors.
                ImageLoader.getInstance(this).displayWithPlaceholder(shop.shopPic.orig, logoImage,
                                R.drawable.default_banner_image, R.drawable.default_banner_image);
            }
            if (shop.shopLogo != null) {
                ImageLoader.getInstance(this).displayWithAnimation(shop.shopLogo.orig, photoImage, R.drawable.head_default,
                                R.drawable.head_default, ImageLoader.getInstance(this).circleTransformation(), null);
            }
            // The phone button is only ever made visible here and never hidden again, so a later
            // empty number leaves it as it was.
            if (!TextUtils.isEmpty(shop.shopTel)) {
                findViewById(R.id.shop_phone_button).setVisibility(View.VISIBLE);
            }
            shopType = shop.shopIsEdible; // 这里保留下shop的type 后面图片点击时使用,另0表示不允许上传

            break;

        }
        // This runs for every message, failed responses and other what values included, so a
        // failed request still clears the flag.
        isLoading = false;

    }

    @Override
    public final void onBitmapReceived(final Bitmap bitmap) {
        if (bitmap != null) {
            // Type 1 goes circle-cropped into photoImage, and type 2 goes blurred into logoImage.
            // Type 0 shows nothing, but the bitmap is still uploaded with type 0. A null bitmap
            // skips both steps.
            if (pendingImageType == 1) {
                photoImage.setImageBitmap(ImageLoader.getInstance(this).cropCircleKeepSource(bitmap));
            } else if (pendingImageType == 2) {
                logoImage.setImageBitmap(ImageLoader.getInstance(this).blur(bitmap));
            }
            uploadShopImage(bitmap, pendingImageType);
        }

    }

    @Override
    public final void onPathReceived(final String path) {
        if (pendingImageType == 1) {
            // The file is decoded once for display and again for the upload, so display and upload
            // work on separate bitmaps.
            photoImage.setImageBitmap(ImageLoader.getInstance(this).cropCircleKeepSource(BitmapFactory.decodeFile(path)));
        } else if (pendingImageType == 2) {
            logoImage.setImageBitmap(ImageLoader.getInstance(this).blur(BitmapFactory.decodeFile(path)));
        }
        uploadShopImage(BitmapFactory.decodeFile(path), pendingImageType);

    }

    private void uploadShopImage(final Bitmap bitmap, final int type) {
        // The bitmap is compressed to PNG bytes. They are posted to "image/upload" with an empty
        // parameter list while a "submitting" progress message is shown.
        byte[] result = ImageFileUtils.compressToPng(bitmap);
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        showProgress(getString(R.string.submiting));
        // ShopLoadCallback receives the type, so the upload result can still be tied to header or
        // background after pendingImageType changes.
        ApiClient.uploadBytes(list, result, "image/upload", new ShopLoadCallback(this, type));
    }

    public final void submitShopImage(final String imageId, final int type) {
        // The type is sent as its decimal string, for example 2 becomes "2", together with the
        // image id and this activity's shopId, and the result goes to ShopSaveCallback.
        ShopApi.uploadShopPics(imageId, type + "", shopId, new ShopSaveCallback(this));
    }

}
