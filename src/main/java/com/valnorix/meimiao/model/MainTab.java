package com.valnorix.meimiao.model;

/**
 * UNKNOWN is the default tab held by ActivityLauncher.
 */
public enum MainTab {
    /**
     * 未知
     */
    UNKNOWN,
    /**
     * 订单
     */
    ORDER,
    /**
     * 消息
     */
    MESSAGE,
    /**
     * 喜欢
     */
    LIKE,
    /**
     * 拇指秀
     */
    SHOW,
    /**
     * 设置
     */
    SETTINGS
}
