package com.valnorix.meidian;

/**
 * goods_category/get_list 的应答交给选择分类页（消息 1）
 */
final class CategoryListCallback extends HandlerCallback {

    CategoryListCallback(GoodsSelecteTypeActivity activity) {
        // Unlike the bank card and bill callbacks, this also passes 1.
        super(activity, 1);
    }
}
