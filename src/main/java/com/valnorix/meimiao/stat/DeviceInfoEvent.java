/*
 * A statistics record that extends the common fields with a snapshot of the device's hardware and
 * software, each under its own short JSON key. The constructor passes the common values to
 * BaseStatEvent and stores the rest unchanged, with no null checks.
 */
package com.valnorix.meimiao.stat;

import com.valnorix.json.annotation.JsonField;

public final class DeviceInfoEvent extends BaseStatEvent {

    /** 应用版本码 */
    @JsonField(name = "avc")
    protected int appVersionCode;

    /** IMEI */
    @JsonField(name = "imei")
    protected String imei;

    /** MAC地址 */
    @JsonField(name = "mac")
    protected String macAddress;

    /** 分辨率 */
    @JsonField(name = "sr")
    protected String screenResolution;

    /** 系统版本 */
    @JsonField(name = "osv")
    protected String osVersion;

    /** 生产商 */
    @JsonField(name = "mf")
    protected String manufacturer;

    /** 设备类型 */
    @JsonField(name = "dut")
    protected String deviceType;

    /** 运营商 */
    @JsonField(name = "cn")
    protected String carrier;

    /**
     * The argument order differs from the field order: appVersionCode sits between appVersion and
     * channel. Swapped arguments of the same type still compile, so check positions when calling.
     */
    public DeviceInfoEvent(RecordType type, String session, int index, long timestamp,
            String accountType, String appVersion, int appVersionCode, String channel, String imei,
            String macAddress, String screenResolution, String osVersion, String manufacturer,
            String deviceType, String carrier) {
        super(type, session, index, timestamp, accountType, appVersion, channel);
        this.appVersionCode = appVersionCode;
        this.imei = imei;
        this.macAddress = macAddress;
        this.screenResolution = screenResolution;
        this.osVersion = osVersion;
        this.manufacturer = manufacturer;
        this.deviceType = deviceType;
        this.carrier = carrier;
    }

}
