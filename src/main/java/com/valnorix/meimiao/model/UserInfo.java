/*
 * User profile read by Gson and used by several responses; UserInfoItem extends it. Most text
 * fields start as empty strings, while portrait, cover, intro, title, shopPhone, the two lists and
 * membership default to null. Yes/no values such as isMe, isFollow and hasBankcard arrive as int
 * flags, and selected is UI state only. The fields followed, follower, likeCount, goodsTotal and
 * postNum are counts, and postNum is read from the show_total key. The score is text such as
 * "4.5", and an empty score means there is none.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meidian.model.CoverItem;
import com.valnorix.meidian.model.DistrictInfo;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {
	/**
	 * 用户ID
	*/
    @SerializedName("user_id")
    public String      userId      =   "";
	/**
	 * 用户类型
	*/
    @SerializedName("type")
    public int         userType;
	/**
	 * 用户名
	*/
    @SerializedName("user_name")
    public String      userName    =   "";
	/**
	 * 手机号
	*/
    @SerializedName("phone")
    public String      phone       =   "";
	/**
	 * 微信
	*/
    @SerializedName("weixin")
    public String      weixin      =   "";
	/**
	 * 店铺ID
	*/
    @SerializedName("shop_id")
    public String      shopId      =   "";
	/**
	 * 店铺名
	*/
    @SerializedName("shop_name")
    public String      shopName    =   "";
	/**
	 * 店铺地址
	*/
    @SerializedName("shop_address")
    public String      shopAddress =   "";
	/**
	 * 显示地点
	*/
    @SerializedName("location")
    public String      location    =   "";
	/**
	 * 显示地点首字符
	 */
	@SerializedName("first_char")
	public String 	firstChar = "";
	/**
	 * 年龄
	*/
    @SerializedName("age")
    public int         age;
	/**
	 * 性别
	*/
    @SerializedName("gender")
    public int         gender;
	/**
	 * 肤色
	*/
    @SerializedName("skin")
    public int         skin;
	/**
	 * 头像
	*/
    @SerializedName("portrait")
    public ImageInfo   portrait;
	/**
	 * 背景
	*/
    @SerializedName("cover")
    public ImageInfo   cover;
    /**
     * 是否用户本人
     */
    @SerializedName("is_me")
    public int         isMe;
	/**
	 * 是否被关注
	*/
    @SerializedName("is_follow")
    public int     	isFollow;
	/**
	 * 等级
	*/
    @SerializedName("level")
    public int         level;
	/**
	 * 关注的用户
	*/
    @SerializedName("followed")
    public int         followed;
	/**
	 * 用户的关注
	*/
    @SerializedName("follower")
    public int         follower;
	/**
	 * 总共获赞数
	*/
    @SerializedName("like_count")
    public int         likeCount;
	/**
	 * 商品总数
	*/
    @SerializedName("goods_total")
    public int         goodsTotal;
	/**
	 * 晒单总数 (HomepageActivity's header)
	*/
    @SerializedName("show_total")
    public int         postNum;
	/**
	 * BA主页地址
	 */
	@SerializedName("home_url")
	public String      homeUrl     =   "";
	/**
	 * 发图提示
	 */
	@SerializedName("picture_reminder")
	public String      pictureReminder = "";
	/**
	 * 店铺客服页
	 */
	@SerializedName("service_url")
	public String      serviceUrl  =   "";
	/**
	 * 店铺帮助页
	 */
	@SerializedName("help_url")
	public String      helpUrl     =   "";
	/**
	 * 个性签名
	 */
	@SerializedName("signature")
	public String      signature   =   "";
	/**
	 * 评分（顾问），如 "4.5"；空为无
	 */
	@SerializedName("score")
	public String      score       =   "";
	/**
	 * UI用-是否被选中
	*/
    public boolean     selected    =   false;
	/**
	 * 是否已绑定银行卡
	*/
    @SerializedName("has_bankcard")
    public int         hasBankcard;
	/**
	 * 店铺资料：简介、专区名称、店铺电话、服务地区、橱窗图片
	*/
    @SerializedName("intro")
    public String      intro;
    /**
     * Read from title; unlike the fields above, these shop profile fields are initialised to null,
     * not to empty strings.
     */
    @SerializedName("title")
    public String      title;
    /**
     * Shop phone read from shop_phone, kept separate from the user's own phone field.
     */
    @SerializedName("shop_phone")
    public String      shopPhone;
    /**
     * Service areas as DistrictInfo entries from the other model package.
     */
    @SerializedName("service_area")
    public List<DistrictInfo> serviceAreas;
    /**
     * Window pictures as CoverItem entries, read from covers.
     */
    @SerializedName("covers")
    public List<CoverItem> covers;
	/**
	 * VIP会员信息
	 */
	@SerializedName("membership")
	public MembershipInfo membership;
}
