/*
 * Layout that shows the account's avatar on UpdateUserInfoActivity. It inflates user_info_avatar
 * into itself, then loads the avatar URL from AccountManager into avatarImage with a round
 * transformation and default_avatar as the fallback drawable. Clicks are handed to the activity's
 * onAvatarClicked.
 */
package com.valnorix.meimiao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.AccountManager;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

final class AvatarView extends LinearLayout implements View.OnClickListener
{
	public AvatarView(UpdateUserInfoActivity userInfoActivity, Context context)
	{
		super(context);
		activity = userInfoActivity;
		View views = LayoutInflater.from(context).inflate(R.layout.user_info_avatar, this);
		TypefaceUtils.applyToView(views);
		this.avatarImage = ((ImageView)views.findViewById(R.id.avatarImage));
		ImageLoader imageloader = ImageLoader.getInstance(context);
		AccountManager.getInstance();
		imageloader.loadWithAnimation(AccountManager.getAvatarUrl(), this.avatarImage, R.drawable.default_avatar, R.drawable.default_avatar, ImageLoader.getInstance(context).roundTransformation(), null);
	}

	public final Bitmap getBitmap()
	{
		return this.bitmap;
	}

	/**
	 * Only stores the bitmap; the picture on screen changes only through showAvatar.
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public final void onClick(View view) {
		activity.onAvatarClicked();
	}
	
	public final void showAvatar(Bitmap bitmap) {
		// Does nothing if the inflated layout had no avatarImage view, since findViewById then
		// returned null.
		if (this.avatarImage != null) {
			this.avatarImage.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Kept for getBitmap and independent of what avatarImage currently displays.
	 */
	private Bitmap bitmap;
	private ImageView avatarImage;
	final UpdateUserInfoActivity activity;
}
