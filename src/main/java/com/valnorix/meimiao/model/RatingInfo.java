/*
 * Holds four scores of one rating, each wrapped in its own object under its key.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 订单评价的四项评分
 */
public class RatingInfo {
    @SerializedName("first")
    public Score first;
    @SerializedName("second")
    public Score second;
    @SerializedName("third")
    public Score third;
    @SerializedName("fourth")
    public Score fourth;

    /** 一项评分 */
    public static class Score {
        /**
         * A float, so a score may carry a fraction.
         */
        @SerializedName("score")
        public float score;
    }
}
