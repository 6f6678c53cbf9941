package com.valnorix.meimiao.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.BaseItemView;
import com.valnorix.meimiao.ui.UpdateUserInfoActivity;

final class UsernameItem extends BaseItemView {
    final ProfileItemList profileList;

    public UsernameItem(ProfileItemList profileList, Context context) {
        super(context);
        this.profileList = profileList;

        final String usernameTitle = "username";
        setTitle(usernameTitle);
        setIndex(R.string.username_title);

        final String avatarUrl = profileList.userPrefs.getUserName();
        setHint(avatarUrl);
    }

    @Override
    public final void onClick(View v) {
        final Bundle bundle = new Bundle();
        bundle.putInt("title", getIndex());
        bundle.putString("content", getHint());
        ((UpdateUserInfoActivity) context).showEditUserInfo(bundle);
    }
}
