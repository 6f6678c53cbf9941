package com.valnorix.meidian;

import com.valnorix.meimiao.model.UserInfo;

/**
 * The same login check for the settings page's help centre link.
 */
final class HelpUrlCallback extends ServiceUrlCallback {

    HelpUrlCallback(AppSettingActivity activity) {
        super(activity);
    }

    @Override
    String urlOf(UserInfo user) {
        return user.helpUrl;
    }
}
