/*
 * Reply whose data holds a single notice string, which comes back empty when there is no notice
 * for the seller.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

/**
 * notice/get_notice 的应答：给卖家的提示，没有时为空
 */
public class NoticeResponse extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("notice")
        public String notice;
    }
}
