/*
 * Reply with a code and the share data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class ShareResponse {
    @SerializedName("code")
    public int  code;
    @SerializedName("data")
    public ShareInfo    data;
}
