/*
 * Wraps the activity entries read from the JSON "list" array.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

final public class ActivityListData {
    @JsonField(value = "list")
    public List<ActivityItem> activities;
}
