/*
 * Stand-in for the Baidu location SDK: one location fix. getLocType() tells how it was made, with
 * Baidu's code numbers: 61 from GPS, 161 from the network, 62 no fix could be made (then the
 * coordinates are 0 and the address fields null).
 */
package com.baidu.location;

public final class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    String time;
    double latitude;
    double longitude;
    float radius;
    String addrStr;
    String province;
    String city;
    String cityCode;
    String district;
    String street;
    String streetNumber;
    String floor;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    /** When the fix was made, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getFloor() {
        return floor;
    }
}
