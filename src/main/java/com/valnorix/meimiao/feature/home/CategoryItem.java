package com.valnorix.meimiao.feature.home;

import com.valnorix.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A category of the two-level category picker: a top-level one (level 0) with its children, or a
 * child (level 1) with its parent's id and name.
 */
public class CategoryItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("level")
    public int level;
    @SerializedName("type")
    public int type;
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("parent_name")
    public String parentName;
    public transient ArrayList<CategoryItem> children;
}
