package com.valnorix.meimiao.utils;

/**
 * 页面类型
 * 
 */
enum PageType {
	/**
	 * 唤起页面，参数tab_id
	 */
	OPEN,
	/**
	 * 查看秀详情页面，参数show_id
	 */
	SHOW_DETAIL,
	/**
	 * 查看店铺页面，参数shop_id
	 */
	SHOP,
	/**
	 * 查看BA专区页面，参数分别为user_id和user_name
	 */
	BA_HOMEPAGE,
	/**
	 * 查看达人专区页面，参数分别为user_id和user_name
	 */
	DAREN_HOMEPAGE,
	/**
	 * 查看H5活动页面，参数分别为活动或者广告位的banner_id，活动页面的标题和H5页面地址title和url
	 */
	OPEN_URL,
	/**
	 * 查看分类的列表参数为category_id和category_name
	 */
	CATEGORY
}
