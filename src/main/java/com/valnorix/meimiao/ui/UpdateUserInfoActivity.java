/*
 * Profile editing screen: a ListView whose header shows the avatar and whose rows come from
 * ProfileItemList through TwoLineAdapter. A row tap goes through UserInfoItemClickListener, which
 * stores selectedItem and calls its onClick. showEditUserInfo opens the editor fragment, and
 * onSubmit and onCancelled pop it, with onSubmit writing the value into selectedItem. A picked
 * image arrives by path or by bitmap and is kept on the header for upload. Saving chains
 * UserInfoUploadCallback and UserInfoRefreshCallback.
 */
package com.valnorix.meimiao.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.TwoLineAdapter;
import com.valnorix.meimiao.fragment.EditInfoCallback;
import com.valnorix.meimiao.fragment.EditUserInfoFragment;
import com.valnorix.meimiao.model.BaseItemView;
import com.valnorix.meimiao.photo.PublishPhotoFragmentActivity;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ProfileItemList;
import com.valnorix.meimiao.utils.UserSession;

public class UpdateUserInfoActivity
  extends PublishPhotoFragmentActivity
  implements EditInfoCallback
{
  TwoLineAdapter adapter;
  UserInfoHeaderView headerView;
  ProfileItemList helper;
  ListView listView;
  BaseItemView selectedItem;
  
  // uploads the profile fields, then the avatar, and closes the screen
  void saveUserInfo()
  {
    UserInfoUploadCallback callback = new UserInfoUploadCallback(this);
    UserSession.getInstance().uploadImages(this.helper.getItems(this), callback);
    // finish is called as soon as uploadImages returns, without waiting for the callback. The
    // later callbacks only read the header's stored bitmap.
    finish();
  }
  
  public final void createImagePath()
  {
    // Null-guarded because the adapter only exists after onCreate.
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
  }
  
  @Override
  protected final void onBitmapReceived(Bitmap bitmap)
  {
    if (bitmap != null)
    {
      UserInfoHeaderView header = this.headerView;
      ImageLoader.getInstance(this);
      // The header shows a circular crop, while the uncropped bitmap is stored for
      // UserInfoUploadCallback to upload.
      header.showAvatar(ImageLoader.cropCircleKeepSource(bitmap));
      this.headerView.setAvatarBitmap(bitmap);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_usercenter);
    TextView textView = (TextView)findViewById(R.id.tv_head_left);
    textView.setOnClickListener(new UpdateUserInfoFinishListener(this));
    textView = (TextView)findViewById(R.id.tv_head_title);
    textView.setText(R.string.userinfo_title);
    textView = (TextView)findViewById(R.id.tv_head_right);
    textView.setVisibility(View.VISIBLE);
    textView.setText(R.string.save);
    textView.setOnClickListener(new UpdateUserInfoSaveListener(this));
    this.listView = ((ListView)findViewById(R.id.usercenter_listview));
    // Existing header and helper instances are kept, and new ones are made only when these fields
    // are null.
    if (this.headerView == null) {
      this.headerView = new UserInfoHeaderView(this, this);
    }
    // Added before setAdapter, which older ListView versions require. The header shifts row
    // positions by one, which the click listener subtracts.
    this.listView.addHeaderView(this.headerView);
    if (this.helper == null) {
      this.helper = new ProfileItemList();
    }
    this.adapter = new TwoLineAdapter(this);
    this.adapter.replaceAll(this.helper.getItems(this));
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new UserInfoItemClickListener(this));
  }
  
  @Override
  protected final void onPathReceived(String path)
  {
    if (!TextUtils.isEmpty(path)) {
      // decodeFile returns null for an unreadable file, and onBitmapReceived then ignores it.
      onBitmapReceived(BitmapFactory.decodeFile(path));
    }
  }
  
  @Override
  public final void onSubmit(String value)
  {
    // The editor is popped first. selectedItem must already have been set by a row tap, or the
    // next line throws. The value becomes both the hint and the subtitle.
    getSupportFragmentManager().popBackStack();
    this.selectedItem.setHint(value);
    this.selectedItem.setSubtitle(value);
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public final void onCancelled()
  {
    getSupportFragmentManager().popBackStack();
  }
  
  public final void showEditUserInfo(Bundle arguments)
  {
    Fragment fragment = new EditUserInfoFragment();
    fragment.setArguments(arguments);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Replacing android.R.id.content covers the whole window. The back-stack entry lets the pops
    // in onSubmit and onCancelled return to the list.
    transaction.replace(android.R.id.content, fragment);
    transaction.addToBackStack("EditUserInfoFragment");
    transaction.commit();
  }
}
