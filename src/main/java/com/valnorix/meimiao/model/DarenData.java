/*
 * Gson data holding two user lists, read from the daren_info and ba_info keys.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public final class DarenData {
    @SerializedName("daren_info")
    public List<UserInfo>   darenInfo;
    /**
     * BA
     */
    @SerializedName("ba_info")
    public List<UserInfo>   baInfo;
}
