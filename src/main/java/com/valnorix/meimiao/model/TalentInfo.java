/*
 * Holds two user lists read from JSON under the ba_info and daren_info keys.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

final public class TalentInfo {

    @JsonField(value = "ba_info")
    public List<UserInfo> baInfo;

    @JsonField(value = "daren_info")
    public List<UserInfo> darenInfo;

}
