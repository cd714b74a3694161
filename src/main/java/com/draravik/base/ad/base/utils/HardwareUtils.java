/*
 * Static helpers that read device identity, network state and build details for ad requests.
 * Several lookups work as fallback chains. getIpAddress tries the network interfaces, then the
 * Wi-Fi connection, then a shell command. getMacAddress tries an API-level-specific source, then
 * the same shell command. getImei tries the device id, then the OAID, then the Android ID.
 * Exceptions are caught and printed, so callers get "", null, 0 or false instead of a throw.
 */
package com.draravik.base.ad.base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.draravik.base.ad.AdManager;
import com.draravik.base.ad.base.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 硬件工具
 *
 */
public class HardwareUtils {

    private static String TAG = HardwareUtils.class.getSimpleName();
    /**
     * Values returned by getNetType: 0 when unknown or not connected, 1 for Wi-Fi, and 2 to 4 for
     * the mobile generation.
     */
    private static final int NETWORK_CLASS_UNKNOWN = 0;
    private static final int NETWORK_CLASS_WIFI = 1;
    private static final int NETWORK_CLASS_2_G = 2;
    private static final int NETWORK_CLASS_3_G = 3;
    private static final int NETWORK_CLASS_4_G = 4;

    /**
     * These match the numeric codes TelephonyManager.getNetworkType reports for each radio
     * technology; any code above 15 maps to the unknown class.
     */
    private static final int NETWORK_TYPE_UNKNOWN = 0;
    private static final int NETWORK_TYPE_GPRS = 1;
    private static final int NETWORK_TYPE_EDGE = 2;
    private static final int NETWORK_TYPE_UMTS = 3;
    private static final int NETWORK_TYPE_CDMA = 4;
    private static final int NETWORK_TYPE_EVDO_0 = 5;
    private static final int NETWORK_TYPE_EVDO_A = 6;
    private static final int NETWORK_TYPE_1xRTT = 7;
    private static final int NETWORK_TYPE_HSDPA = 8;
    private static final int NETWORK_TYPE_HSUPA = 9;
    private static final int NETWORK_TYPE_HSPA = 10;
    private static final int NETWORK_TYPE_IDEN = 11;
    private static final int NETWORK_TYPE_EVDO_B = 12;
    private static final int NETWORK_TYPE_LTE = 13;
    private static final int NETWORK_TYPE_EHRPD = 14;
    private static final int NETWORK_TYPE_HSPAP = 15;


    /**
     * Returns the first non-loopback IPv4 address found while walking the interfaces, in
     * enumeration order.
     */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // Only an IPv4 address is the device's address; IPv6 ones (such as link-local) are passed over.
                        if (inetAddress.isLoopbackAddress() || !(inetAddress instanceof Inet4Address)) {
                            continue;
                        }
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface offers such an address or the enumeration throws
        // SocketException.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                int ip = wifiInfo.getIpAddress();
                if (ip != 0) {
                    // WifiInfo packs the address with the first octet in the low byte. For
                    // example, 0x0201A8C0 becomes 192.168.1.2.
                    return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
                }
            }
        }
        // May return null when the command fails or prints no usable line.
        return getIpOrMacFromCallCmd("inet addr");
    }

    /**
     * 直接调用系统指令获取。
     */
    private static String getIpOrMacFromCallCmd(String keyword) {
        String ipOrMac = null;
        BufferedReader reader = null;
        Process process = null;
        try {
            //通过 busybox ifconfig 命令获取 ip/mac 地址
            process = Runtime.getRuntime().exec("busybox ifconfig");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                //进行逐行遍历
                Log.d(TAG, "readLine=" + line);
                if (line.contains(keyword)) {
                    if (keyword.equals("HWaddr")) {
                        //获取mac地址。
                        ipOrMac = line.substring(line.indexOf("HWaddr") + 6).trim();
                        break;
                    } else if (keyword.equals("inet addr")) {
                        String[] ips = line.trim().replaceAll(" ", ":").split(":");
                        // A matching line that splits into fewer than three parts is skipped, and
                        // the scan goes on.
                        if (ips.length > 2) {
                            //获取ip地址。
                            ipOrMac = ips[2];
                            break;
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return ipOrMac;
    }

    /**
     * 获取mac地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        String macSerial = "";
        try {
            // Below API 23 (M) the address comes from WifiInfo. From M on it is read from the eth1
            // interface, or from wlan0 when eth1 does not exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    // If getConnectionInfo returns null, the exception goes to the outer catch,
                    // which skips the shell fallback and returns "".
                    macSerial = wifiManager.getConnectionInfo().getMacAddress();
                }
            } else {
                StringBuffer sb = new StringBuffer();
                try {
                    NetworkInterface ni = NetworkInterface.getByName("eth1");
                    if (ni == null) {
                        ni = NetworkInterface.getByName("wlan0");
                    }
                    // With neither interface, or no hardware address, macSerial stays empty and the command below is tried.
                    byte[] macArray = ni == null ? null : ni.getHardwareAddress();
                    for (byte mac : macArray == null ? new byte[0] : macArray) {
                        // Each byte gives two uppercase hex digits and a colon. For example, 0x0A,
                        // 0x1B gives "0A:1B:"; the trailing colon is then removed and the text
                        // lowercased to "0a:1b".
                        sb.append(String.format("%02X:", mac));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    macSerial = sb.toString().toLowerCase();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }

            // Both branches fall back to the ifconfig "HWaddr" line when they produce an empty
            // result.
            if (StringUtils.isEmpty(macSerial)) {
                macSerial = getIpOrMacFromCallCmd("HWaddr");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * 获取手机IMEI,失败时 SDK > 28 用OAID获取，仍失败则用ANDROIDID
     *
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        // Returns "" without any fallback when no TelephonyManager is available, because the whole
        // chain sits inside that null check.
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getDeviceId is only called when READ_PHONE_STATE is granted; otherwise imei
                // stays "" and the fallbacks below run.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        imei = telephonyManager.getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isEmpty(imei)) {
                    // The OAID from AdManager is tried only above API 28 (P). The Android ID is
                    // the last resort on any version when the earlier steps give nothing.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        imei = getOaid();
                        LogUtils.d(TAG, "oa====================" + imei);
                    }
                    if (StringUtils.isEmpty(imei)) {
                        imei = getAndroidId(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取手机IMEI,获取失败，返回“”
     *
     * @param context
     * @return
     */
    public static String getRealImei(Context context) {
        // Same first step as getImei but with no fallbacks. The result is "", or whatever
        // getDeviceId returns when permission is held.
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        imei = telephonyManager.getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取ANDROIDID
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 获取用户唯一标识 IMSI
     *
     * @param context
     * @return
     */
    public static String getImsi(Context context) {
        try {
            // A null TelephonyManager makes getSubscriberId throw, which is caught and turned into
            // "".
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getSubscriberId();

            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取手机网络提供商
     *
     * @param context
     * @return 1.移动 2.联通 3.电信
     */
    public static int getNetSupplied(Context context) {
        // Prefers the IMSI prefix and only reads the SIM operator when the IMSI is empty and the
        // SIM is ready. Both strings begin with the MCC+MNC code. For example, IMSI
        // "460011234567890" starts with "46001" and gives 2. Any unlisted code, or an absent SIM,
        // leaves 0.
        int netOperator = 0; // 移动运营商
        try {
            // 获取网络运营商信息
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = getImsi(context);
            if (StringUtils.isEmpty(imsi)) {
                if (TelephonyManager.SIM_STATE_READY == telManager.getSimState()) {
                    String operator = telManager.getSimOperator();
                    if (operator != null) {
                        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                            // 中国移动
                            netOperator = 1;
                        } else if (operator.equals("46001")) {
                            // 中国联通
                            netOperator = 2;
                        } else if (operator.equals("46003")) {
                            // 中国电信
                            netOperator = 3;
                        }
                    }
                }
            } else {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    // 中国移动
                    netOperator = 1;
                } else if (imsi.startsWith("46001")) {
                    // 中国联通
                    netOperator = 2;
                } else if (imsi.startsWith("46003")) {
                    // 中国电信
                    netOperator = 3;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return netOperator;
    }


    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static int getNetType(Context context) {
        // Only an active network that is both available and connected is classified. Wi-Fi gives 1
        // and mobile is mapped by radio type. Other connection types, or a null
        // ConnectivityManager (caught), stay at 0.
        int netType = NETWORK_CLASS_UNKNOWN; // 网络类型
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                int nType = info.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    // wifi net type
                    netType = NETWORK_CLASS_WIFI;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    netType = getNetworkClassByType(tm.getNetworkType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * 获取操作系统名称
     *
     * @return
     */
    public static String getOsName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取操作系统版本编码
     *
     * @return
     */
    public static String getOsCode() {
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }


    /**
     * 获取手机厂商名称
     *
     * @return
     */
    public static String getMaker() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getProductName() {
        // Spaces are removed from the model name, so "A B 1" becomes "AB1".
        return Build.MODEL.replace(" ", "");
    }

    /**
     * Groups radio codes by generation. For example, LTE (13) gives 4, HSPAP (15) gives 3, and any
     * unlisted code such as 20 gives 0.
     */
    private static int getNetworkClassByType(int networkType) {
        int netType;
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_IDEN:
                // 2G Network Type
                netType = NETWORK_CLASS_2_G;
                break;
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_HSPAP:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
                // 3G Network Type
                netType = NETWORK_CLASS_3_G;
                break;
            case NETWORK_TYPE_LTE:
                // 4G Network Type
                netType = NETWORK_CLASS_4_G;
                break;
            default:
                netType = NETWORK_CLASS_UNKNOWN;
        }
        return netType;
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return true: 可用网络
     */
    public static boolean IsNetWorkEnable(Context context) {
        // Returns false for a missing ConnectivityManager, no active network, a network that is
        // not in the CONNECTED state, or any exception.
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connManager) {
                return false;
            }
            // 获取网络连接管理的对象
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (null != info && info.isConnected()) {
                // 判断当前网络是否已经连接
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取手机方向
     *
     * @param context
     * @return
     */
    public static int getSreenOrientation(Context context) {
        // Returns the Configuration constant for landscape or portrait; any other value, such as
        // square, is reported as ORIENTATION_UNDEFINED.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return Configuration.ORIENTATION_UNDEFINED;
    }

    /**
     * 判断是否打开通知
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // Looks up AppOpsManager's checkOpNoThrow(int, int, String) and its static
        // OP_POST_NOTIFICATION field by reflection, then asks whether this uid and package may
        // post notifications. Any lookup or invocation failure ends in the catches below and
        // returns false.
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // For a static field, Field.get ignores its argument, so passing Integer.class just
            // reads the op code.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取oaid
     *
     * @return
     */
    public static String getOaid() {
        // The OAID is whatever AdManager currently holds; this class does not fetch it.
        return AdManager.INSTANCE.getMOaid();
    }
}
