/*
 * Gson-annotated group of values shared by statistics payloads. It holds app type, version,
 * channel, device and network details and extra arguments, each written under the short JSON key
 * in its @SerializedName.
 */
package com.valnorix.meimiao.stats;

import com.valnorix.gson.annotations.SerializedName;

public final class CommonParams implements StatEvent {
	
	//App系列分类
	@SerializedName("at")
	protected String appType;
	
	//app版本
	@SerializedName("av")
	protected String appVersion;
	
	//渠道
	@SerializedName("ch")
	protected String channel;
	
	//操作系统版本
	@SerializedName("osv")
	protected String osVersion;
	
	//手机生产商
	@SerializedName("mf")
	protected String manufacturer;
	
	//设备类型
	@SerializedName("dut")
	protected String deviceType;
	
	//网络类型
	@SerializedName("cn")
	protected String networkType;
	
	//附加字段
	@SerializedName("arg")
	protected String extraArgs;
	
	/**
	 * Stores each argument as given, with no checks or defaults, so a null argument leaves its
	 * field null.
	 */
	public CommonParams(String appType, String appVersion, String channel, String osVersion, String manufacturer,
			String deviceType, String networkType, String extraArgs) {
		this.appType = appType;
		this.appVersion = appVersion;
		this.channel = channel;
		this.osVersion = osVersion;
		this.manufacturer = manufacturer;
		this.deviceType = deviceType;
		this.networkType = networkType;
		this.extraArgs = extraArgs;
	}
}
