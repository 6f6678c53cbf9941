/*
 * Stand-in for the Sina Weibo SDK: the common type of what a Weibo message carries (text, image,
 * web page).
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
