/*
 * Static helpers that read device and app facts for statistics records and cache each one in a
 * static field after the first successful read. Each cached getter returns the cache at once when
 * it is set and returns an empty value for a null context. Otherwise it queries the package
 * manager or a system service. A failure is reported and leaves the cache as it was, so the next
 * call tries again. Network type and page name are not cached and are worked out on every call.
 */
package com.valnorix.meimiao.stat;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.stats.PageCodeMap;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DebugLogger;

/**
 * 工具类,用来动态地获取设备信息
 * 
 */
public final class DeviceInfo {

    /**
     * Empty means not yet read. A null from the system is stored as empty, so it is queried again
     * on the next call.
     */
    private static String deviceId = "";

    /**
     * Zero means not yet read; getVersionCode keeps querying until the package reports a positive
     * code.
     */
    private static int versionCode = 0;
    private static String versionName = "";
    private static String clientCode = "";
    private static String macAddress = "";

    /**
     * 这个函数需要READ_PHONE_STATE权限
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        if (context == null) {
            return "";
        }
        // Without READ_PHONE_STATE the cache stays empty, so this error is logged again on each
        // call.
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // 如果当前已经具有了权限,那么就获取DeviceId
            if (context.getPackageManager().checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            if (deviceId == null) {
                deviceId = "";
            }
        } else {
            // 如果未拥有权限就输出错误信息，数据会无效
            DebugLogger.error("Could not get permission of "
                    + Manifest.permission.READ_PHONE_STATE);
        }
        return deviceId;
    }

    /**
     * Checks the grant for this app's own package through the package manager; true only for
     * PERMISSION_GRANTED.
     */
    private static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager()
                .checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        if (context == null) {
            return "";
        }
        // Any lookup failure is logged and "" is returned, leaving the cache empty for a later
        // retry.
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0)
                    .versionName;
            if (versionName == null) {
                versionName = "";
            }
        } catch (Exception e) {
            DebugLogger.error(e.getMessage());
        }
        return versionName;

    }

    public static int getVersionCode(Context context) {
        // Only a positive code counts as cached, so a package that reports 0 is queried on every
        // call.
        if (versionCode > 0) {
            return versionCode;
        }
        if (context != null) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                DebugLogger.error(e.getMessage());
            }

        }
        return versionCode;
    }

    public static String getClientCode(Context context) {
        if (!TextUtils.isEmpty(clientCode)) {
            return clientCode;
        }
        if (context == null) {
            return "";
        }
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            // Reads the CLIENT_CODE integer from the application's manifest meta-data. A missing
            // key gives 0, so the result is "0". A missing meta-data bundle throws; the exception
            // is caught below and the cache stays empty.
            clientCode = String.valueOf(info.metaData.getInt("CLIENT_CODE"));
            if (clientCode == null) {
                clientCode = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientCode;
    }

    /**
     * 这个函数需要ACCESS_WIFI_STATE权限
     */
    public static String getMacAddress(Context context) {
        return readMacAddress(context);
    }

    private static String readMacAddress(Context context) {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        if (context == null) {
            return "";
        }
        boolean hasPer = hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        if (hasPer) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Without a WiFi service the method returns "" without caching or logging anything.
            if (wifi == null) {
                return "";
            }
            WifiInfo info = null;
            try {
                info = wifi.getConnectionInfo();
                // A failure here is logged, and the cache stays empty so a later call retries.
                macAddress = info.getMacAddress();
                if (macAddress == null) {
                    macAddress = "";
                }
            } catch (Exception e) {
                DebugLogger.error(e.getMessage());
            }

        } else {
            // 如果未拥有权限就输出错误信息，数据会无效
            DebugLogger.error("Could not get permission of "
                    + Manifest.permission.ACCESS_WIFI_STATE);
        }
        return macAddress;
    }

    /**
     * 返回当前网络类型: wifi, 2G, 3G, 4G 或空串
     */
    public static String getNetworkType2(Context context) {
        if (context == null) {
            return "";
        }
        boolean isWifi = false;
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            // Only an active WiFi connection counts; any other active type, or no active network,
            // falls through to the telephony lookup below.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        }
        if (isWifi) {
            return "wifi";
        }

        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the cellular network type even when the active network is not cellular. Each
        // listed type maps to a generation label; for example, NETWORK_TYPE_LTE gives "4G" and
        // NETWORK_TYPE_HSPAP gives "3G". Any unlisted type leaves the result empty.
        int telType = telMgr.getNetworkType();
        String network = "";
        switch (telType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                network = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                network = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                network = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                network = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                network = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                network = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                network = "3G";
                break;
        }
        return network;

    }

    /**
     * Returns ApiClient's user agent; StatReporter sets this same value as its HTTP client's user
     * agent.
     */
    public static String getSessionId() {
        return ApiClient.getUserAgent();
    }

    // 优先使用页面自己提供的页面Id,否则按类名查表
    public static String getPageName(Context context) {
        if (context == null) {
            return "";
        } else {
            // A non-empty getPageId() takes priority. Otherwise the program's page map is used,
            // which logs unmapped classes.
            if (context instanceof BaseFragmentActivity
                    && !TextUtils.isEmpty(((BaseFragmentActivity) context).getPageId())) {
                return ((BaseFragmentActivity) context).getPageId();
            } else {
                // This lookup uses PageCodeMap, not ActivityPageNames from this package.
                return PageCodeMap.getInstance().getPageCode(context.getClass());
            }
        }
    }

}
