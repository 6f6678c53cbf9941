package com.valnorix.meimiao.utils;

/**
 * URI协议类型
 * 
 */
enum UriScheme {
    /**
     * 应用内部协议
     */
    MEIMIAO,

    /**
     * 微信协议
     */
    WEIXIN,

    /**
     * 短信协议
     */
    SMSTO,

    /**
     * HTTP协议
     */
    HTTP
}
