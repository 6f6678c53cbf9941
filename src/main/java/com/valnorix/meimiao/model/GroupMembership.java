/*
 * Holds the is_in_group value as an int rather than a boolean.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class GroupMembership {
    @JsonField(value = "is_in_group")
    public int isInGroup;

}
