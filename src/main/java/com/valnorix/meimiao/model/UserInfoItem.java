package com.valnorix.meimiao.model;

/**
 * UI用用户信息
 */
public final class UserInfoItem extends UserInfo {
}
