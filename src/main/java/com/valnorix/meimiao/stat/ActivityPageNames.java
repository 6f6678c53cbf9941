/*
 * Maps screen classes, activities and fragments alike, to the page names used in statistics
 * records, and hands out one shared instance through ActivityPageNamesHolder. The table is filled
 * once in the package-private constructor and afterwards only read by getPageName, so outside this
 * package the instance is reached only through getInstance.
 */
package com.valnorix.meimiao.stat;

import android.text.TextUtils;

import com.valnorix.meimiao.AboutActivity;
import com.valnorix.meimiao.AddCategoryActivity;
import com.valnorix.meimiao.AddDescActivity;
import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.CategoryListActivity;
import com.valnorix.meimiao.CityActivity;
import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.ContactListActivity;
import com.valnorix.meimiao.ContactUsActivity;
import com.valnorix.meimiao.EditAddressActivity;
import com.valnorix.meimiao.IndexActivity;
import com.valnorix.meimiao.InformationActivity;
import com.valnorix.meimiao.InviteFriendsActivity;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.ui.LoginWithCodeActivity;
import com.valnorix.meimiao.MainActivity;
import com.valnorix.meimiao.MessageActivity;
import com.valnorix.meimiao.MoreImageActivity;
import com.valnorix.meimiao.OrderConfirmActivity;
import com.valnorix.meimiao.OrderListActivity;
import com.valnorix.meimiao.RegistActivity;
import com.valnorix.meimiao.RetrievePasswordActivity;
import com.valnorix.meimiao.SKUActivity;
import com.valnorix.meimiao.SearchListActivity;
import com.valnorix.meimiao.SettingActivity;
import com.valnorix.meimiao.SplashActivity;
import com.valnorix.meimiao.TwiterPublicNewActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.fragment.ActivityListFrament;
import com.valnorix.meimiao.fragment.CategoryFragment;
import com.valnorix.meimiao.fragment.ChatGroupListFragment;
import com.valnorix.meimiao.fragment.PopularityListFrament;
import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.photo.ImageFilterActivity;
import com.valnorix.meimiao.photo.PhotoActivity;
import com.valnorix.meimiao.photo.PhotoAlbumActivity;
import com.valnorix.meimiao.photo.PreviewActivity;
import com.valnorix.meimiao.ui.IMGroupActivity;
import com.valnorix.meimiao.ui.IMGroupSettingActivity;
import com.valnorix.meimiao.ui.IMo2oActivity;
import com.valnorix.meimiao.ui.ShopShowListActivity;
import com.valnorix.meimiao.ui.UserShowListActivity;
import com.valnorix.meimiao.utils.DebugLogger;

import java.util.HashMap;

/**
 * 这个类将Activity和它对应的页面名称连接起来
 * 
 */

public final class ActivityPageNames {

    /**
     * Written only in the constructor and afterwards only read by getPageName. Several keys can
     * share a name, so the map cannot be inverted to find a class from a page name.
     */
    private HashMap<Class<?>, String> pageNames;

    /**
     * Package-private so that ActivityPageNamesHolder is the one place in this package that
     * creates the instance. Each call would build a complete new table.
     */
    ActivityPageNames() {
        pageNames = new HashMap<Class<?>, String>();
        // Keys are matched by Class equality, so a subclass of a listed activity is not found and
        // falls back to the default in getPageName.
        pageNames.put(SplashActivity.class, "SplashPage");
        pageNames.put(MainActivity.class, "MainPage");
        // Fragment classes are keys too, so getPageName works for a fragment's class as well as
        // for an activity's.
        pageNames.put(PopularityListFrament.class, "MainRecommendTab");
        pageNames.put(ChatGroupListFragment.class, "GroupBAListPage");
        pageNames.put(CategoryFragment.class, "CategoryMainPage");
        pageNames.put(UserCenterFragment.class, "MyHomePage");
        // Each entry pairs a class with the exact string sent in records, so changing a string
        // here changes the page name reported for that screen.
        pageNames.put(CommentActivity.class, "ShowDetailPage");
        pageNames.put(TwiterPublicNewActivity.class, "PublishEditorPage");
        pageNames.put(CameraActivity.class, "PublishShootingPage");
        pageNames.put(PreviewActivity.class, "PublishPreviewPage");
        pageNames.put(ImageFilterActivity.class, "PublishImageBeautifyPage");
        pageNames.put(AddCategoryActivity.class, "PublishAddCatalogPage");
        pageNames.put(AddDescActivity.class, "PublishDescEditorPage");
        pageNames.put(CityActivity.class, "SlideCitySelectorPage");
        pageNames.put(UserHomepageActivity.class, "UserHomePage");
        pageNames.put(ShopShowListActivity.class, "ShopHomePage");
        pageNames.put(ContactListActivity.class, "ContactListPage");
        pageNames.put(SettingActivity.class, "SettingPage");
        pageNames.put(InviteFriendsActivity.class, "InviteFriendsPage");
        pageNames.put(AboutActivity.class, "AboutPage");
        pageNames.put(IndexActivity.class, "WelcomePage");
        pageNames.put(ContactUsActivity.class, "ContactUsPage");
        pageNames.put(MessageActivity.class, "MessageListPage");
        pageNames.put(LoginActivity.class, "LoginPage");
        pageNames.put(RetrievePasswordActivity.class, "RetrievePwdCheckCodePage");
        pageNames.put(RegistActivity.class, "RegisterPage");
        pageNames.put(InformationActivity.class, "UpdateUserInfoPage");
        pageNames.put(MoreImageActivity.class, "OrigImagePage");
        pageNames.put(PhotoActivity.class, "PublishAlbumSelectorPage");
        pageNames.put(PhotoAlbumActivity.class, "PublishAlbumPage");
        pageNames.put(OrderConfirmActivity.class, "ConfirmOrderPage");
        pageNames.put(SKUActivity.class, "PurchasePage");
        pageNames.put(OrderListActivity.class, "OrderListPage");
        pageNames.put(EditAddressActivity.class, "AddressEditorPage");
        pageNames.put(WebActivity.class, "WapPage");
        pageNames.put(IMo2oActivity.class, "OneOnOneChat");
        pageNames.put(BAHomepageActivity.class, "BAHomePage");
        pageNames.put(LoginWithCodeActivity.class, "QuickLoginPage");
        pageNames.put(IMGroupActivity.class, "GroupChatPage");
        pageNames.put(IMGroupSettingActivity.class, "GroupChatSettingPage");
        pageNames.put(UserShowListActivity.class, "MyPublicationPage");
        // SearchListActivity and CategoryListActivity both map to SearchResultPage, so records
        // from these two screens carry the same page name.
        pageNames.put(SearchListActivity.class, "SearchResultPage");
        pageNames.put(CategoryListActivity.class, "SearchResultPage");
        pageNames.put(ActivityListFrament.class, "ActivityListPage");
        pageNames.put(SearchListActivity.class, "SearchResultPage");
    }

    /**
     * Returns the holder's instance, which is built on the first access to
     * ActivityPageNamesHolder, so every caller shares one table.
     */
    public static ActivityPageNames getInstance() {
        return ActivityPageNamesHolder.instance;
    }

    /**
     * 根据Activity的类来获取它的页面名字，每增加一个Activity,都需要往这个map里面增加一条
     */
    public final String getPageName(Class<?> aClass) {
        // An unmapped class logs an error and falls back to Class.toString(), for example "class
        // com.valnorix.meimiao.XActivity", so the event still carries a name. A null aClass is
        // never a key, so it throws at getName().
        String pageName = pageNames.get(aClass);
        // isEmpty also treats a mapped empty string like a missing entry, though none of the names
        // above is empty. For example, MainActivity.class returns "MainPage" at once.
        if (TextUtils.isEmpty(pageName)) {
            DebugLogger.error(aClass.getName() + " should be added to activityCodeMap!");
            pageName = aClass.toString();
        }
        return pageName;
    }
}
