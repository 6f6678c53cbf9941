/*
 * Payment parameters read by Gson. The JSON key package maps to packageName because package is a
 * reserved word in Java.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 支付参数
 */
public final class PayParams {
	@SerializedName("partnerid")
	public String partnerId;
	@SerializedName("prepayid")
	public String prepayId;
	@SerializedName("noncestr")
	public String nonceStr;
	@SerializedName("timestamp")
	public String timestamp;
	@SerializedName("package")
	public String packageName;
	@SerializedName("sign")
	public String sign;
	@SerializedName("extdata")
	public String extData;
}
