/*
 * Holds the fields collected from the editing screen before submit. categoryId starts as "0",
 * meaning no category is picked, and both lists start empty rather than null.
 */
package com.valnorix.meidian.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在编辑的商品：提交前从页面收集的各项；categoryId 为 "0" 表示未选分类
 */
public class GoodsDraft {
    public String name;
    public String categoryId = "0";
    public ServiceMode serviceMode;
    public List<DescItem> descItems = new ArrayList<DescItem>();
    public List<GoodsSku> skus = new ArrayList<GoodsSku>();
    public int weightEnabled;
    public String weight;
}
