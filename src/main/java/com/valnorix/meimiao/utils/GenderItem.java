package com.valnorix.meimiao.utils;

import android.content.Context;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ListDialog;
import com.valnorix.meimiao.model.BaseItemView;

final class GenderItem extends BaseItemView {
    final ProfileItemList profileList;

    public GenderItem(ProfileItemList profileList, Context context) {
        super(context);
        this.profileList = profileList;

        final String genderTitle = "gender";
        setTitle(genderTitle);
        setIndex(R.string.gender_title);

        final int level = profileList.userPrefs.getGender();
        setSubtitle(level);
        setHint(CommonUtils.getStatusText(context, level));
    }

    @Override
    public final void onClick(View v) {
        final Context context = v.getContext();
        final ListDialog dialog = new ListDialog(context);
        final String[] items = context.getResources().getStringArray(
                R.array.gender_options);
        dialog.setItemsAndListener(1, items, listener);
        dialog.show();
    }
}
