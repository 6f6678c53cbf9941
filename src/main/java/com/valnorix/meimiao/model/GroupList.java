/*
 * Wraps the groups read from the JSON "groups" array.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

final public class GroupList {
    @JsonField(value = "groups")
    public List<GroupInfo> groups;

}
