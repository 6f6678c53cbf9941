package com.valnorix.meimiao.utils;

import android.content.Context;

import com.valnorix.meimiao.model.BaseItemView;

import java.util.ArrayList;
import java.util.List;

public final class ProfileItemList {
    UserSession userPrefs = null;
    private List<BaseItemView> items = null;

    public ProfileItemList() {
        userPrefs = UserSession.getInstance();
    }

    public final List<BaseItemView> getItems(Context context) {
        if (items != null && !items.isEmpty()) {
            return items;
        }

        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        final UsernameItem usernameItem = new UsernameItem(this, context);
        final GenderItem genderItem = new GenderItem(this, context);
        final AgeItem ageItem = new AgeItem(this, context);
        final SkinItem skinItem = new SkinItem(this, context);

        items.add(usernameItem);
        items.add(genderItem);
        items.add(ageItem);
        items.add(skinItem);

        return items;
    }
}
