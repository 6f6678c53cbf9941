/*
 * Shows a swipeable pager of user cards in a panel-sized window and lets the user open the current
 * card's homepage. onCreate wires the views, then getVisibleFragment sends one request for the
 * users named in the "user_ids" extra. parseUserList turns a successful JSON reply into one
 * MapUserCardFragment per user and installs the pager adapter. users, fragments and currentIndex
 * are shared state: openHomepage and the page indicator both read the user at currentIndex. Taps
 * on the left or right side areas close the activity.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.model.UserCard;
import com.valnorix.meimiao.model.UserListResponse;
import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MapUserListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Null until a reply with code 0 is parsed; openHomepage indexes it with currentIndex.
     */
    List<UserCard> users;
    ViewPager pager;
    /**
     * Filled in parseUserList in the same order as users, one card fragment per user.
     */
    List<Fragment> fragments = new ArrayList();
    /**
     * Starts at 0 and is never written again in this class; it is package-private, so listeners
     * given this activity can reach it.
     */
    int currentIndex = 0;
    TextView pageIndicator;
    /**
     * Passed unchanged to ShopApi.getUsers; it is null when the intent carries no "user_ids"
     * extra.
     */
    private String userIds = "";
    private MapUserPagerAdapter pagerAdapter;
    private View overlay;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_user_list);
        // Width fills the screen while height wraps the content, so the cards show as a panel
        // rather than a full page.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userIds = getIntent().getStringExtra("user_ids");
        overlay = findViewById(R.id.root);
        overlay.setOnTouchListener(new HideOnTouchListener(this));
        pager = (ViewPager) findViewById(R.id.pager);
        //设置页面间的间隙
        pager.setPageMargin(DensityUtils.dpToPx(30));
        // Keeps up to three pages alive on each side of the current one, so swiping back does not
        // rebuild nearby cards.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        LinearLayout leftLayout = (LinearLayout) findViewById(R.id.left);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right);
        // Both side areas only dismiss the activity; see onClick.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        findViewById(R.id.homepage).setOnClickListener(this);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        Logger.info("tag_1", "isHasPermanentMenuKey() = " + hasPermanentMenuKey());
        // On screens that hasPermanentMenuKey flags, both side columns get the same top and bottom
        // padding from a dimension resource and keep their left and right padding.
        if (hasPermanentMenuKey()) {
            int padding = getResources().getDimensionPixelSize(R.dimen.map_user_list_left_right_layout_padding);
            leftLayout.setPadding(leftLayout.getPaddingLeft(), padding, leftLayout.getPaddingRight(), padding);
            rightLayout.setPadding(rightLayout.getPaddingLeft(), padding, rightLayout.getPaddingRight(), padding);

        }

        // The pager has no adapter until a successful reply reaches parseUserList.
        getVisibleFragment();
    }

    /**
     * Sends at most one request at a time: while hasPendingCallback is true, further calls do
     * nothing. It sets the flag and shows the loading dialog. Clearing both is left to code
     * outside this method. Subclasses override it to use another endpoint.
     */
    protected void getVisibleFragment() {
        if (!hasPendingCallback) {
            hasPendingCallback = true;
            showLoadingDialog();
            ShopApi.getUsers(userIds, new NearbyLoadCallback(this));
        }
    }

    /**
     * A null parse result is ignored, and a nonzero code only shows the server message when there
     * is one. Code 0 with a null or empty list sets users but leaves the pager unchanged.
     */
    protected final void parseUserList(String result) {
        UserListResponse userListResponse = new JsonParser().fromJson(result, UserListResponse.class);
        if (userListResponse != null) {
            if (userListResponse.code == 0) {
                users = userListResponse.users;
                if (users != null && users.size() > 0) {
                    for (int i = 0; i < users.size(); i++) {
                        MapUserCardFragment f = new MapUserCardFragment();
                        Bundle bundle = new Bundle();
                        // Each card gets its user as a JSON string under "user" in its arguments,
                        // not as the object itself.
                        bundle.putString("user", new JsonParser().toJson(users.get(i)));
                        f.setArguments(bundle);
                        fragments.add(f);
                    }

                    FragmentManager fm = getSupportFragmentManager();
                    pagerAdapter = new MapUserPagerAdapter(this, fm);
                    pager.setAdapter(pagerAdapter);
                    // With one user there is nothing to page through, so the count and indicator
                    // are hidden. Otherwise the indicator is 1-based; for example, currentIndex 0
                    // with 5 users gives "1/5".
                    if (users.size() == 1) {
                        findViewById(R.id.user_count_text).setVisibility(View.GONE);
                        pageIndicator.setVisibility(View.GONE);
                    } else {
                        ((TextView) findViewById(R.id.user_count_text)).setText(getString(R.string.user_count_text, "" + users.size()));
                        pageIndicator.setText((currentIndex+1)+"/"+users.size());
                    }
                }
            } else if (!TextUtils.isEmpty(userListResponse.message)) {
                ToastUtil.showToast(userListResponse.message);
            }
        }
    }

    /**
     * Decided only from screen size. The float cast avoids integer division, which would turn
     * 1920/1080 into 1. For example, 480x800 gives 1.667, below 1.77, so the result is true.
     * 1080x1920 gives 1.778 with a width above 640, so the result is false.
     */
    private static boolean hasPermanentMenuKey() {
        if ((float) ScreenInfo.getInstance().getHeight() / ScreenInfo.getInstance().getWidth() < 1.77
                || ScreenInfo.getInstance().getWidth()<=640){
            return true;
        }
        return false;
    }

    public final void openHomepage(String anchor) {
        // Returns silently if nothing is loaded, the index is out of range or the entry is null.
        if (users == null || currentIndex >= users.size() || users.get(currentIndex) == null) {
            return;
        }
        String uid = users.get(currentIndex).userId;
        String userName = users.get(currentIndex).userName;
        if (!TextUtils.isEmpty(uid)) {
            // A missing name is sent as an empty string, and nothing happens at all when the user
            // id is empty.
            if (userName == null) {
                userName = "";
            }
            Intent intent = new Intent(this, BAHomepageActivity.class);
            intent.putExtra("user_id", uid);
            intent.putExtra("user_name", userName);
            if (!TextUtils.isEmpty(anchor)) {
                // The anchor is forwarded as "key_suffix" only when it is non-empty.
                intent.putExtra("key_suffix", anchor);
            }
            startActivity(intent);
            Properties p = new Properties();
            p.put("uid", uid);
            // The "person_click" event is logged only after the homepage has been started, with
            // the user id as its property.
            StatisticsManager.getInstance().logValueEvent(this, "person_click", -1.0F, p);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                finish();
                break;
            case R.id.homepage:
                openHomepage("&anchor=person");
                break;
        }
    }

}
