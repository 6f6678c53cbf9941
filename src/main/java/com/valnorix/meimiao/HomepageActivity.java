/*
 * Shows a user's profile page: a list header with name, account type, a description line, counts,
 * avatar and cover, and below it a paged list of that user's shows. onCreate builds the header,
 * attaches the load-more listener, then requests the profile and the first feed page.
 * handleMessage processes the JSON carried in messages: what 11 fills the header and 10003
 * replaces or extends the list. loadFeed is guarded by the inherited isLoading and isRefreshing
 * flags. When the viewed user is the current user in MyApplication.userInfo, tapping the avatar or
 * cover picks a photo, previews it and uploads it, with uploadType choosing the slot.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.adapter.PlainAdapter;
import com.valnorix.meimiao.adapter.ShowAdapter;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.photo.PublishPhotoActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户主页
 */
public class HomepageActivity extends PublishPhotoActivity implements View.OnClickListener{
  
  /**
   * Last successfully parsed profile; stays null until a what 11 message parses, so the edit and
   * avatar-viewer paths check it first.
   */
  private UserInfo profile;
  private LoadMoreListView listView;
  private ShowAdapter adapter;
  
  private ImageView backButton, editIcon;
  TextView followButton;
  private ImageView backgroundImage, avatarImage, vipBadge;
  private TextView nameText, infoText, statusText;
  private TextView followingCount, fansCount, postCount;
  /**
   * Set from the "user_id" extra, which may be null; own-page checks test it with
   * TextUtils.isEmpty before comparing.
   */
  private String userId = "";
  private View emptyView;
  
  /**
   * Holds the viewed user's isFollow value; the follow button passes it through
   * CommonUtils.mapTypeCode to build the request.
   */
  int currentSort = 0;// 关注状态
  
  Gson gson = new Gson();
  /**
   * Timestamp from the latest feed response; it is stored but not sent by loadFeed, which pages by
   * pageState.
   */
  private String lastCursor = "0";
  /**
   * Seconds at 23:59:59 of the day of the last item marked with a date header; reset to 0 on a
   * full refresh.
   */
  private long lastTimestamp = 0;
  private int uploadType = 0;//1-avatar, 2-background
  private OnLoadMoreListener loadMoreListener = new HomepageRefreshListener(this);
  
  @Override
  protected final void handleMessage(Message msg) {
    switch (msg.what) {
    case 11:
      // An empty body ends the case quietly, while an unparsable or non-zero-code reply returns
      // before any view is touched.
      String responseText = msg.obj.toString();
      if (TextUtils.isEmpty(responseText))
        break;
      UserInfoResponse userResponse = gson.fromJsonWithNoException(
          responseText, UserInfoResponse.class);
      // 个人信息
      if (userResponse == null || userResponse.data == null || userResponse.code != 0)
        return;
      profile = userResponse.data;
      // Keeps the app-wide user object current when the page shows the user's own profile.
      if (MyApplication.userInfo != null && profile.userId.equals(MyApplication.userInfo.userId)) {
        MyApplication.userInfo = profile;
      }
      
      UserInfo name = profile;
      nameText.setText(name.userName);

      statusText.setText(name.userType == 1 ? MyApplication.getInstance().getString(R.string.status_merchant) : MyApplication.getInstance().getString(R.string.status_normal));
      if (name.level > 0) {
        vipBadge.setVisibility(View.VISIBLE);
      } else {
        vipBadge.setVisibility(View.INVISIBLE);
      }
      
      String professionText = CommonUtils.getOptionText(this, name.age);
      String experienceText = CommonUtils.getStatusText(this, name.gender);
      String skinText = CommonUtils.getOptionTextAlt(this, name.skin);
      // Merchants get the shop name followed by ",profession" and ",experience"; others get the
      // non-empty parts joined by commas, e.g. profession "A", empty skin and experience "B" give
      // "A,B" with no stray comma.
      String routine = "";
      if (name.userType==1) {
        routine = name.shopName;
        if (!TextUtils.isEmpty(professionText))
          routine += "," + professionText;
        if (!TextUtils.isEmpty(experienceText))
          routine += "," + experienceText;
      } else {
        if (!TextUtils.isEmpty(professionText))
          routine += professionText;
        if (!TextUtils.isEmpty(routine) && !TextUtils.isEmpty(skinText)) {
          routine += ",";
        }
        if (!TextUtils.isEmpty(skinText))
          routine += skinText;
        if (!TextUtils.isEmpty(routine) && !TextUtils.isEmpty(experienceText)) {
          routine += ",";
        }
        if (!TextUtils.isEmpty(experienceText))
          routine += experienceText;
      }
      infoText.setText(routine);
      followingCount.setText(name.followed + "");
      fansCount.setText(name.follower + "");
      postCount.setText(name.postNum + "");
      
      // Merchants fall back to a different placeholder avatar, used both while loading and on
      // error.
      int defaultDrawableId = R.drawable.default_head;
      if(name.userType == 1) {
        defaultDrawableId = R.drawable.default_head_merchant;
      }
      
      
      if (name.portrait != null
          && !TextUtils.isEmpty(name.portrait.originalUrl)) {
        ImageLoader.getInstance(this).displayWithAnimation(name.portrait.originalUrl, avatarImage, defaultDrawableId, defaultDrawableId, ImageLoader.getInstance(this).circleTransformation(), null);
      } else {
        avatarImage.setImageResource(defaultDrawableId);
      }
      
      if (name.cover != null && !TextUtils.isEmpty(name.cover.originalUrl)) {
        ImageLoader.getInstance(this).displayWithAnimation(name.cover.originalUrl, backgroundImage, R.drawable.default_background, R.drawable.default_background, ImageLoader.getInstance(this).blurTransformation(), null);
      }
      
      // Own page shows the edit icon and hides follow; otherwise the follow button shows
      // isFollow's label and is selected for values 1 or 2.
      if (MyApplication.userInfo != null && !TextUtils.isEmpty(userId) && userId.equals(MyApplication.userInfo.userId)) {
        // 查看自己的主页
        editIcon.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.GONE);
      } else {
        editIcon.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);
        followButton.setText(CommonUtils.getTypeLabel(name.isFollow));
        if (1 == name.isFollow
            || 2 == name.isFollow)
          followButton.setSelected(true);
        else
          followButton.setSelected(false);
        currentSort = name.isFollow;
      }
      
      break;
    case 10003: {
      final String responseTextShow = msg.obj.toString();
      ShowFeedResponse response = gson.fromJsonWithNoException(
          responseTextShow, ShowFeedResponse.class);
      if (response != null && response.code == 0) {
        // Creates the adapter if it is missing so results always have a list to land in.
        if (adapter == null) {
          adapter = new PlainAdapter(this);
          listView.setAdapter(adapter);
        }
        if (null == response.data || null == response.data.shows
            || response.data.shows.size() <= 0) {
          // isSubmitting is true for a forced load, so an empty first page clears old items;
          // isRefreshing set to true then switches off load-more.
          if (isSubmitting) {
            adapter.replaceAll(null);
          }
          isRefreshing = true;
          // 加载为空
          listView.setHasMore(!isRefreshing);
          listView.resetLoading();
        } else {
          List<Show> items = response.data.shows;
          // A forced load or a list with no items yet replaces the contents and restarts date
          // grouping; later pages are appended and continue grouping from lastTimestamp.
          if (isSubmitting || adapter.getItems() == null) {
            // 填充数据
            appendFeedItems(items, true);
            adapter.replaceAll(items);
          } else {
            appendFeedItems(items, false);
            adapter.getItems().addAll(items);
          }
          lastCursor = response.data.timestamp;
          // 判断是否能够加载更多
          isRefreshing = false;
          // A page with fewer than 2 items marks the feed as exhausted, which stops non-forced
          // loadFeed calls.
          if (items.size() < 2)
            isRefreshing = true;
          listView.setHasMore(!isRefreshing);
          listView.resetLoading();
          isPaused = true;
        }
        adapter.notifyDataSetChanged();
        if (response.data != null) {
          lastCursor = response.data.timestamp;
        }
      } else if (response != null && !TextUtils.isEmpty(response.message)) {
        ToastUtil.showToast(response.message);
        if (adapter == null) {
          adapter = new PlainAdapter(this);
          listView.setAdapter(adapter);
        } else {
          adapter.notifyDataSetChanged();
        }
      }
      // 更新界面
      if (adapter != null && adapter.getItems() != null
          && adapter.getItems().size() != 0) {
        emptyView.setVisibility(View.GONE);
      } else {
        emptyView.setVisibility(View.VISIBLE);
      }
      // Clearing isLoading lets the next loadFeed call through; the default case does the same for
      // other message codes.
      isLoading = false;
      break;
    }
    // Both failure codes only close the progress dialog and show a toast; isLoading is left as it
    // was.
    case 2: {
      hideProgress();
      ToastUtil.showToastResId(R.string.network_fail);
      break;
    }
    case 3: {
      ToastUtil.showToastResId(R.string.network_error);
      hideProgress();
      break;
    }
    default:
      isLoading = false;
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_homepage);

    // The header is inflated separately and added as a list header, so its views are found through
    // headerView rather than the activity.
    userId = this.getIntent().getStringExtra("user_id");

    listView = (LoadMoreListView)findViewById(R.id.list_view);
    View headerView = LayoutInflater.from(this).inflate(
        R.layout.homepage_header, null);
    followButton = (TextView)headerView.findViewById(R.id.follow_button);
    backButton = (ImageView)headerView.findViewById(R.id.back_button);
    backgroundImage = (ImageView)headerView.findViewById(R.id.background_image);
    avatarImage = (ImageView)headerView.findViewById(R.id.avatar_image);
    vipBadge = (ImageView)headerView.findViewById(R.id.vip_badge);
    nameText = (TextView)headerView.findViewById(R.id.name_text);
    infoText = (TextView)headerView.findViewById(R.id.info_text);
    statusText = (TextView)headerView.findViewById(R.id.status_text);
    followingCount = (TextView)headerView.findViewById(R.id.following_count);
    fansCount = (TextView)headerView.findViewById(R.id.fans_count);
    postCount = (TextView)headerView.findViewById(R.id.post_count);
    editIcon = (ImageView)headerView.findViewById(R.id.edit_icon);

    emptyView = findViewById(R.id.empty_view);

    listView.addHeaderView(headerView);
    adapter = new PlainAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnLoadMoreListener(loadMoreListener);

    headerView.findViewById(R.id.posts_layout).setOnClickListener(this);
    headerView.findViewById(R.id.following_layout).setOnClickListener(this);
    headerView.findViewById(R.id.fans_layout).setOnClickListener(this);
    backButton.setOnClickListener(this);
    followButton.setOnClickListener(this);
    avatarImage.setOnClickListener(this);
    backgroundImage.setOnClickListener(this);
    findViewById(R.id.edit_area).setOnClickListener(this);

    // Profile and first feed page are requested together; the forced feed load resets pageState to
    // 0.
    loadProfile();

    loadFeed(true);
  }

  @Override
  public void onResume() {
    super.onResume();
  }
  
  private void loadProfile() {
    UserApi.getUserInfoById(userId, new HomepageUserInfoCallback(this));
  }
  
  
  void loadFeed(boolean isForce) {
    // Skips while a request is pending, and skips paging once the feed is exhausted; a forced load
    // ignores the exhausted flag.
    if (isLoading || (!isForce && isRefreshing)) {
      return;
    }
    isLoading = true;
    isSubmitting = isForce;
    // A forced load asks for page 0; otherwise pageState advances by one, so pages are 0, 1, 2 and
    // so on.
    if (isForce) {
      pageState = 0;
    } else {
      pageState++;
      String cursor = lastCursor;
    }
    int pageLimit = 20;
    // Current location from GeolocationManager is sent with every page request as strings.
    String longitude = "" + GeolocationManager.getInstance().getPoint().longitude;
    String latitude = "" + GeolocationManager.getInstance().getPoint().latitude;
    ShowListApi.getUserShows(userId, ""+pageState, ""+pageLimit, longitude, latitude, new HomepageShowListCallback(this));
  }
  
  /**
   * Marks the first show of each calendar day with showDate, assuming items arrive newest first
   * and createTime is in seconds.
   */
  private void appendFeedItems(List<Show> items, boolean isRefresh) {
    if (isRefresh) {
      lastTimestamp = 0;
    }
    Calendar calendar = Calendar.getInstance();
    for (Show item : items) {
      // Example: with lastTimestamp at 23:59:59 on day D, an item at 23:00 on D-1 is 89999 s older
      // and gets a header, while one at 00:00:00 on D is only 86399 s older and does not.
      if (lastTimestamp == 0 || lastTimestamp - item.createTime >= 24 * 60 * 60) {
        calendar.setTimeInMillis(item.createTime * 1000l);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        lastTimestamp = calendar.getTimeInMillis() / 1000l;
        // 需要加布局
        item.showDate = true;
      }
    }
    calendar.clear();
  }
  
  @Override
  public void onBackPressed() {
    // Runs the activity's transition exit before the default back handling.
    finishWithTransition();
    super.onBackPressed();
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    // ContactListActivity's type 1 is the following list and type 2 the fans list for this user.
    case R.id.following_layout: {
      // 关注
      Intent intent = new Intent(this, ContactListActivity.class);
      intent.putExtra("user_id", userId);
      intent.putExtra("type", 1);
      startActivity(intent);
      break;
    }
    case R.id.fans_layout: {
      // 粉丝
      Intent intent = new Intent(this, ContactListActivity.class);
      intent.putExtra("type", 2);
      intent.putExtra("user_id", userId);
      startActivity(intent);
      break;
    }
    case R.id.edit_area: {
      // 编辑资料
      if(MyApplication.userInfo!=null && profile!=null && !TextUtils.isEmpty(userId) && userId.equals(MyApplication.userInfo.userId)){
        Intent intent = new Intent(this, InformationActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("gender", profile.gender);
        intent.putExtra("age", profile.age);
        intent.putExtra("skin", profile.skin);
        intent.putExtra("shop_id", profile.shopId);

        intent.putExtra("shop_name", profile.shopName);
        intent.putExtra("user_name",profile.userName);
        startActivityForResult(intent, 11);
      }
      break;
    }
    case R.id.back_button:
      finishWithTransition();
      break;
    // On the own page the cover and avatar start photo picking, and uploadType records which slot
    // the result will fill.
    case R.id.background_image: {
      if (MyApplication.userInfo != null && !TextUtils.isEmpty(userId) && userId.equals(MyApplication.userInfo.userId)) {
        // 自己
        uploadType = 2;
        startCameraForHomeBg();
      }
      break;
    }
    case R.id.avatar_image: {
      if (MyApplication.userInfo != null && !TextUtils.isEmpty(userId) && userId.equals(MyApplication.userInfo.userId)) {
        // 自己
        uploadType = 1;
        startCameraForHeader();
      } else {
        // For another user, the portrait alone is handed to the image viewer through
        // AppCache.imageInfos with position 1.
        if (profile != null && profile.portrait != null) {
          List<ImageInfo> images = new ArrayList<ImageInfo>();
          images.add(profile.portrait);
          AppCache.imageInfos = images;
          Intent intent = new Intent(this, MoreImageActivity.class);
          intent.putExtra("position", 1);
          startActivity(intent);
        }
      }
      break;
    }
    case R.id.follow_button: {
      // 关注动作
      StatisticsManager.getInstance().logEvent(this, "follow_click");
      // 关注
      int type = CommonUtils.mapTypeCode(currentSort);
      String userId = this.userId;
      // A progress dialog stays up until the relation callback reacts; message codes 2 and 3 close
      // it.
      showProgress(getResources().getString(R.string.loading));
      UserApi.follow(userId,
          "" + type, new HomepageRelationCallback(this));
      break;
    }
    default:
      break;
    }
  }
  
  @Override
  public final void onPathReceived(String path) {
    // The picked file is previewed at once, cropped to a circle for the avatar or blurred for the
    // cover, before the upload.
    if (uploadType == 1) {
      avatarImage.setImageBitmap(ImageLoader.getInstance(this).cropCircleKeepSource(BitmapFactory.decodeFile(path)));
    } else if (uploadType == 2) {
      backgroundImage.setImageBitmap(ImageLoader.getInstance(this).blur(BitmapFactory.decodeFile(path)));
    }
    uploadImage(BitmapFactory.decodeFile(path), uploadType);
  }

  @Override
  public final void onPathsReceived(String[] path) {
  }

  @Override
  public final void onBitmapReceived(Bitmap bitmap) {
    // A null bitmap skips both preview and upload.
    if (bitmap != null) {
      if (uploadType == 1) {
        avatarImage.setImageBitmap(ImageLoader.getInstance(this).cropCircleKeepSource(bitmap));
      } else if (uploadType == 2) {
        backgroundImage.setImageBitmap(ImageLoader.getInstance(this).blur(bitmap));
      }
      uploadImage(bitmap, uploadType);
    }
  }

  /**
   * 上传图片 
   * @param bitmap
   * @param type 头像1 背景图2
   */
  private void uploadImage(Bitmap bitmap, int type) {
    // 压缩
    byte[] bytes = ImageFileUtils.compressToPng(bitmap);
    // 上传
    List<NameValuePair> params = new ArrayList<>();
    showProgress(getString(R.string.edit_pic_loading));
    com.valnorix.meimiao.utils.ApiClient.uploadBytes(params, bytes,
        "image/upload", new HomepageImageUploadCallback(this, type));
  }

  /**
   * Sends the user id and state through UserApi.uploadUserPic, with the reply going to
   * HomepageLogoutCallback.
   */
  public final void updateFollowState(String userId, int state) {
    UserApi.uploadUserPic(userId, state, new HomepageLogoutCallback(this));
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the profile editor reloads the header.
    if (resultCode == RESULT_OK && requestCode == 11) {
      // 刷新用户信息
      loadProfile();
    }
  }
}
