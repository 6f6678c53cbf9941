package com.valnorix.meimiao.utils;

import android.content.Context;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ListDialog;
import com.valnorix.meimiao.model.BaseItemView;

final class AgeItem extends BaseItemView {
    final ProfileItemList profileList;

    public AgeItem(ProfileItemList profileList, Context context) {
        super(context);
        this.profileList = profileList;

        final String ageTitle = "age";
        setTitle(ageTitle);
        setIndex(R.string.age_title);

        final int score = profileList.userPrefs.getAge();
        setSubtitle(score);
        setHint(CommonUtils.getOptionText(context, score));
    }

    @Override
    public final void onClick(View v) {
        final Context context = v.getContext();
        final ListDialog dialog = new ListDialog(context);
        final String[] items = context.getResources().getStringArray(
                R.array.age_options);
        dialog.setItemsAndListener(1, items, listener);
        dialog.show();
    }
}
