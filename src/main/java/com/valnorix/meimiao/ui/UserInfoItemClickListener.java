/*
 * Maps list taps on the profile editor to either the avatar header or a profile row. A header tap
 * opens the camera. A row tap records the BaseItemView as selectedItem so onSubmit can write into
 * it, then calls its onClick.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.BaseItemView;

final class UserInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UpdateUserInfoActivity activity;
  
  UserInfoItemClickListener(UpdateUserInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    int headerCount = this.activity.listView.getHeaderViewsCount();
    // With no header views no tap is handled. With one header, position 0 becomes -1 and opens the
    // header, and position 3 becomes adapter item 2.
    if (headerCount > 0)
    {
      int itemPosition = position - headerCount;
      // a negative position means the header was tapped
      if (itemPosition < 0)
      {
        this.activity.headerView.onClick(view);
        return;
      }
      BaseItemView item = null;
      if (this.activity.adapter != null) {
        item = this.activity.adapter.getItem(itemPosition);
      }
      if ((item != null) && ((item instanceof BaseItemView)))
      {
        // Stored first, because onSubmit later writes the edited value into this item.
        this.activity.selectedItem = item;
        this.activity.selectedItem.onClick(view);
      }
    }
  }
}
