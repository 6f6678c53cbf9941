/*
 * List header for the profile editor. It inflates the portrait layout into itself and loads the
 * current portrait URL with a circle transformation. It also holds the most recently picked
 * bitmap, which UserInfoUploadCallback uploads. Taps reach onClick from UserInfoItemClickListener
 * and open the camera for a new avatar.
 */
package com.valnorix.meimiao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;

final class UserInfoHeaderView
  extends LinearLayout
  implements View.OnClickListener
{
  /**
   * Stays null until a photo is picked, so saving without a new photo passes null to uploadAvatar.
   */
  private Bitmap avatarBitmap;
  final UpdateUserInfoActivity activity;
  private ImageView avatarView;
  
  public UserInfoHeaderView(UpdateUserInfoActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    View view = LayoutInflater.from(context).inflate(R.layout.update_userinfo_portrait_item, this);
    TypefaceUtils.applyTypeface(view);
    this.avatarView = ((ImageView)view.findViewById(R.id.update_userinfo_listitem_img));
    ImageLoader imageLoader = ImageLoader.getInstance(context);
    UserSession.getInstance();
    // The same head drawable is the placeholder while loading and the image shown on failure.
    imageLoader.displayWithAnimation(UserSession.getPortraitUrl(), this.avatarView, R.drawable.da_head, R.drawable.da_head, ImageLoader.getInstance(context).circleTransformation(), null);
  }
  
  public final Bitmap getAvatarBitmap()
  {
    return this.avatarBitmap;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.startCameraForHeader();
  }
  
  public final void setAvatarBitmap(Bitmap avatarBitmap)
  {
    this.avatarBitmap = avatarBitmap;
  }
  
  public final void showAvatar(Bitmap bitmap)
  {
    // Only shows the image. The bitmap kept for upload is set separately through setAvatarBitmap.
    if (this.avatarView != null) {
      this.avatarView.setImageBitmap(bitmap);
    }
  }
}
