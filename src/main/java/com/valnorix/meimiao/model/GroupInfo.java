/*
 * Holds one group read from JSON. It has the group's id and name, owner details with a picture,
 * and a brand name and picture. It also holds a nested user record and a push status number.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class GroupInfo {

    @JsonField(value = "group_id")
    public String groupId;

    @JsonField(value = "group_name")
    public String groupName;

    @JsonField(value = "owner_id")
    public String ownerId;

    @JsonField(value = "owner_title")
    public String ownerTitle;

    @JsonField(value = "owner_desc")
    public String ownerDesc;

    @JsonField(value = "owner_pic")
    public ImageInfo ownerPic;

    /**
     * The member count arrives as a string, so parse it before doing any arithmetic.
     */
    @JsonField(value = "user_count")
    public String userCount;

    @JsonField(value = "brand_pic")
    public ImageInfo brandPic;

    @JsonField(value = "ba_info")
    public UserInfo baInfo;

    @JsonField(value = "brand_name")
    public String brandName;

    @JsonField(value = "push_status")
    public int pushStatus;

}
