package com.valnorix.meimiao.utils;

import android.content.Context;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ListDialog;
import com.valnorix.meimiao.model.BaseItemView;

final class SkinItem extends BaseItemView {
    final ProfileItemList profileList;

    public SkinItem(ProfileItemList profileList, Context context) {
        super(context);
        this.profileList = profileList;

        final String skinTitle = "skin";
        setTitle(skinTitle);
        setIndex(R.string.skin_title);

        final int skin = profileList.userPrefs.getSkin();
        setSubtitle(skin);
        setHint(CommonUtils.getOptionTextAlt(context, skin));
    }

    @Override
    public final void onClick(View v) {
        final Context context = v.getContext();

        final ListDialog dialog = new ListDialog(context);
        final String[] items = context.getResources().getStringArray(
                R.array.skin_options);
        dialog.setItemsAndListener(1, items, listener);
        dialog.show();
    }
}
