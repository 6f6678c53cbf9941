/*
 * Common error body read by Gson from the code and message keys.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 共通的错误消息
 */
public class ErrorResponse {
    @SerializedName("code")
    public int      code;
    @SerializedName("message")
    public String   message;
}
