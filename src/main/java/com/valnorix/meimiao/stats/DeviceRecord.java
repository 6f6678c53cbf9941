/*
 * Statistics record describing the device. Besides the StatRecord header, it carries the app
 * version code, IMEI, MAC address, screen resolution, OS version, manufacturer, device type and
 * network type under short JSON keys.
 */
package com.valnorix.meimiao.stats;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.stat.RecordType;

public final class DeviceRecord extends StatRecord {
	
	//app版本号
	@SerializedName("avc")
	protected int appVersionCode;
	
	//International Mobile Equipment Identity（国际移动设备身份码）
	@SerializedName("imei")
	protected String imei;
	
	//手机MAC地址
	@SerializedName("mac")
	protected String macAddress;
	
	//分辨率
	@SerializedName("sr")
	protected String screenResolution;
	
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
	
	/**
	 * Header values go to StatRecord, which converts type into its numeric code and sets platform;
	 * the rest are stored unchanged. Argument order differs from field order, with appVersionCode
	 * placed between appVersion and channel.
	 */
	public DeviceRecord(RecordType type, String sessionId, int index, long time, String appType, String appVersion,
			int appVersionCode, String channel, String imei, String macAddress, String screenResolution,
			String osVersion, String manufacturer, String deviceType, String networkType) {
		super(type, sessionId, index, time, appType, appVersion, channel);
		this.appVersionCode = appVersionCode;
		this.imei = imei;
		this.macAddress = macAddress;
		this.screenResolution = screenResolution;
		this.osVersion = osVersion;
		this.manufacturer = manufacturer;
		this.deviceType = deviceType;
		this.networkType = networkType;
	}
}
