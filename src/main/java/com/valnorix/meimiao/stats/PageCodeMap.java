/*
 * Maps screen classes, both activities and fragments, to fixed page-code strings for statistics.
 * The single instance is built by PageCodeHolder through the byte-marker constructor, which
 * delegates to the private constructor that fills the table. Callers reach it with getInstance and
 * look codes up with getPageCode. A lookup for a class missing from the table logs a warning and
 * yields an empty string rather than null.
 */
package com.valnorix.meimiao.stats;

import android.text.TextUtils;

import com.valnorix.meimiao.AboutActivity;
import com.valnorix.meimiao.AddCategoryActivity;
import com.valnorix.meimiao.AddDescActivity;
import com.valnorix.meimiao.CityActivity;
import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.ContactListActivity;
import com.valnorix.meimiao.ContactUsActivity;
import com.valnorix.meimiao.EditAddressActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.IndexActivity;
import com.valnorix.meimiao.InformationActivity;
import com.valnorix.meimiao.InviteFriendsActivity;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.MessageActivity;
import com.valnorix.meimiao.MoreImageActivity;
import com.valnorix.meimiao.OrderConfirmActivity;
import com.valnorix.meimiao.OrderListActivity;
import com.valnorix.meimiao.RegistActivity;
import com.valnorix.meimiao.RetrievePasswordActivity;
import com.valnorix.meimiao.SKUActivity;
import com.valnorix.meimiao.SettingActivity;
import com.valnorix.meimiao.SplashActivity;
import com.valnorix.meimiao.TwiterPublicNewActivity;
import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.fragment.ActivityListFrament;
import com.valnorix.meimiao.fragment.MyAttentionListFrament;
import com.valnorix.meimiao.fragment.PopularityListFrament;
import com.valnorix.meimiao.fragment.ShopShowListFragment;
import com.valnorix.meimiao.photo.ImageFilterActivity;
import com.valnorix.meimiao.photo.PhotoActivity;
import com.valnorix.meimiao.photo.PhotoAlbumActivity;
import com.valnorix.meimiao.photo.PreviewActivity;
import com.valnorix.meimiao.utils.Logger;

import java.util.HashMap;

public final class PageCodeMap {
    
    /**
     * Keyed by exact Class objects, so a subclass of a listed screen does not get its parent's
     * code. The map is filled once and only read afterwards.
     */
    private HashMap<Class<?>, String> pageCodes;
    
    // Used by PageCodeHolder to create the shared instance
    PageCodeMap(byte marker) {
        // The marker value is never read; this constructor only forwards to the private one.
        this();
    }
    
    /**
     * Each class maps to a distinct code. A new screen needs one more put here; otherwise
     * getPageCode warns and returns an empty string for it.
     */
    private PageCodeMap() {
        pageCodes = new HashMap<Class<?>, String>();
        pageCodes.put(SplashActivity.class, "SplashPage");
        // Fragment classes are keyed the same way as activities, so a fragment is looked up by its
        // own class.
        pageCodes.put(PopularityListFrament.class, "MainRecommendTab");
        pageCodes.put(ActivityListFrament.class, "MainActivityTab");
        pageCodes.put(MyAttentionListFrament.class, "MainFavTab");
        pageCodes.put(CommentActivity.class, "ShowDetailPage");
        pageCodes.put(TwiterPublicNewActivity.class, "PublishEditorPage");
        pageCodes.put(CameraActivity.class, "PublishShootingPage");
        pageCodes.put(PreviewActivity.class, "PublishPreviewPage");
        pageCodes.put(ImageFilterActivity.class, "PublishImageBeautifyPage");
        pageCodes.put(AddCategoryActivity.class, "PublishAddCatalogPage");
        pageCodes.put(AddDescActivity.class, "PublishDescEditorPage");
        pageCodes.put(CityActivity.class, "SlideCitySelectorPage");
        pageCodes.put(UserHomepageActivity.class, "UserHomePage");
        pageCodes.put(ShopShowListFragment.class, "ShopHomePage");
        pageCodes.put(ContactListActivity.class, "ContactListPage");
        pageCodes.put(SettingActivity.class, "SettingPage");
        pageCodes.put(InviteFriendsActivity.class, "InviteFriendsPage");
        pageCodes.put(AboutActivity.class, "AboutPage");
        pageCodes.put(IndexActivity.class, "WelcomePage");
        pageCodes.put(ContactUsActivity.class, "ContactUsPage");
        pageCodes.put(MessageActivity.class, "MessageListPage");
        pageCodes.put(LoginActivity.class, "LoginPage");
        pageCodes.put(RetrievePasswordActivity.class, "RetrievePwdCheckCodePage");
        pageCodes.put(RegistActivity.class, "RegisterPage");
        pageCodes.put(InformationActivity.class, "UpdateUserInfoPage");
        pageCodes.put(MoreImageActivity.class, "OrigImagePage");
        pageCodes.put(PhotoActivity.class, "PublishAlbumSelectorPage");
        pageCodes.put(PhotoAlbumActivity.class, "PublishAlbumPage");
        pageCodes.put(OrderConfirmActivity.class, "ConfirmOrderPage");
        pageCodes.put(SKUActivity.class, "PurchasePage");
        pageCodes.put(OrderListActivity.class, "OrderListPage");
        pageCodes.put(EditAddressActivity.class, "AddressEditorPage");
        pageCodes.put(WebActivity.class, "WapPage");

    }
    
    /**
     * Returns the shared map, which PageCodeHolder builds on first use.
     */
    public static PageCodeMap getInstance() {
        return PageCodeHolder.instance;
    }

    /**
     * Example: getPageCode(LoginActivity.class) returns "LoginPage". A class not in the table logs
     * its name and returns "". A null argument also reaches the warning and throws
     * NullPointerException at getName.
     */
    public final String getPageCode(Class<?> clazz) {
        String code = pageCodes.get(clazz);
        // isEmpty covers both a missing key (null) and an empty stored value, though every stored
        // code is non-empty.
        if (TextUtils.isEmpty(code)) {
            // Logs the full class name so the unmapped screen can be identified.
            Logger.warn(clazz.getName() + " should be added to activityCodeMap!");
            // Callers get "" rather than null, so they can use the result without a null check.
            return "";
        }
        return code;
    }
}
