package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.gson.annotations.SerializedName;

/**
 * One day's work time as it is saved: the day (1 = Monday) and its hours, joined by ",".
 */
final class WorkTimeItem {
    @SerializedName("day")
    int day;
    @SerializedName("times")
    String times;

    WorkTimeItem(byte unused) {
    }
}
