/*
 * Handles taps on the photo grid. If the path is empty or the file no longer exists, the path goes
 * to the activity's notifyPhotoSaved. In single-choice mode the tapped path is returned at once.
 * In multiple-choice mode the tap toggles the photo in the adapter's selection, capped at
 * maxCount, then refreshes the counter and plays a shake animation.
 */
package com.valnorix.meimiao.photo;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;

import java.io.File;

final class PhotoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PhotoActivity activity;
  
  PhotoItemClickListener(PhotoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    PhotoInfo photoInfo = this.activity.photoAdapter.getMediaItem(position);
    if (!TextUtils.isEmpty(photoInfo.getPath()))
    {
      if (!new File(photoInfo.getPath()).exists())
      {
        this.activity.notifyPhotoSaved(photoInfo.getPath());
      }
      else if (!this.activity.multipleChoice)
      {
        this.activity.returnSelected(new String[] { photoInfo.getPath() });
      }
      else
      {
        PhotoGridItem item = (PhotoGridItem)view;
        // Read before the toggle, because it decides below whether the check mark shakes, and only
        // newly added photos shake.
        boolean wasSelected = this.activity.photoAdapter.isSelected(Long.valueOf(photoInfo.getId()));
        if (wasSelected)
        {
          this.activity.photoAdapter.removeSelection(Long.valueOf(photoInfo.getId()));
          item.toggle();
        }
        else
        {
          // selection limit reached
          if (this.activity.photoAdapter.getSelectionCount() == this.activity.maxCount)
          {
            // The check uses equality, so with maxCount 9 a tenth pick shows this toast and
            // returns before the counter or any animation changes.
            String message = String.format(this.activity.getString(R.string.photo_choose_limit), this.activity.maxCount);
            ToastUtil.showToastWithText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            return;
          }
          this.activity.photoAdapter.addSelection(Long.valueOf(photoInfo.getId()), photoInfo.getPath());
          item.toggle();
        }
        Animation animation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.checkshake);
        this.activity.updateCount(this.activity.photoAdapter.getSelectionCount());
        // When the last photo is deselected the count becomes 0, so the counter is updated without
        // any animation.
        if (this.activity.photoAdapter.getSelectionCount() != 0)
        {
          this.activity.countView.startAnimation(animation);
          if (!wasSelected) {
            item.findViewById(R.id.photo_select).startAnimation(animation);
          }
        }
      }
    }
    else
    {
      this.activity.notifyPhotoSaved(photoInfo.getPath());
    }
  }
}
