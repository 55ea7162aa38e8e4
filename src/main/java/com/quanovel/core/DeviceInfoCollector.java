/*
 * Fills a caller-supplied map with device facts: carrier, locale, OS and API level, model, time
 * zone, a phone or tablet flag, device identifiers, connection state and a hashed MAC address.
 * Connection state and the MAC hash are written only when the app holds the matching permission.
 * Android ID is left out when it is null. putIfNotNull makes an absent key mean "unknown or not
 * permitted" rather than storing null.
 */
package com.quanovel.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.quanovel.cache.Sha1Utils;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DeviceInfoCollector
{
    public static void collectDeviceInfo(Context ctx, Map infoMap)
    {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Null carrier names are stored as an empty string, so the "carrier" key is always
        // present.
        String carrierName = tm.getNetworkOperatorName();
        if (carrierName == null)
        {
            carrierName = "";
        }
        
        infoMap.put("carrier", carrierName);
        infoMap.put("locale", Locale.getDefault().toString());
        infoMap.put("system_name", "Android OS");
        infoMap.put("os_version", Build.VERSION.RELEASE);
        infoMap.put("language", Locale.getDefault().getLanguage());
        infoMap.put("device_model", Build.MODEL);
        infoMap.put("device_manufacturer", Build.MANUFACTURER);
        // Short name for standard time, because the first argument false requests the non-daylight
        // form.
        infoMap.put("time_zone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        // Raw offset converted from milliseconds to seconds, ignoring daylight saving. For
        // example, -18000000 ms becomes -18000.
        infoMap.put("time_zone_offset", TimeZone.getDefault().getRawOffset() / 1000);
        // The mask keeps only the screen-size bits of screenLayout.
        int screenSize = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // 0 for phone, 1 for tablet
        boolean largeDevice = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
        // The XLARGE size is also checked, but only on Gingerbread or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            largeDevice = largeDevice || (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        }
        int deviceType = (largeDevice ? 1 : 0);
        infoMap.put("device_type", deviceType);
        infoMap.put("api_level", Build.VERSION.SDK_INT);
        infoMap.put("platform", "android");
        // Stored unconditionally, using the same identifier chain as OpenUdid, which may return
        // the Android ID.
        infoMap.put("open_udid", OpenUdid.getOpenUdid(ctx));
        
        // The connection state is only reported when ACCESS_NETWORK_STATE is granted
        String connectionType = null;
        if (hasPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE))
        {
            connectionType = "unknown";
            ConnectivityManager connectionManager = (ConnectivityManager) ctx.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // Wi-Fi is tested first, so it wins when both networks are connected. With neither
            // connected the value stays "unknown".
            NetworkInfo networkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected())
            {
                connectionType = "wifi";
            }
            else
            {
                networkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null && networkInfo.isConnected())
                {
                    connectionType = "mobile";
                }
            }
        }
        putIfNotNull(infoMap, "connection_state", connectionType);
        
        String macAddress = null;
        if (hasPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE))
        {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            // Only a SHA-1 of the MAC address is stored.
            macAddress = Sha1Utils.sha1(info.getMacAddress());
        }
        
        putIfNotNull(infoMap, "mac_address_sha1", macAddress);
        
        String androidId = OpenUdid.getAndroidId(ctx);
        putIfNotNull(infoMap, "android_id", androidId);
    }
    
    private static void putIfNotNull(Map thisMap, String key, String value)
    {
        if (value != null)
        {
            thisMap.put(key, value);
        }
    }
    
    private static boolean hasPermission(Context contextToCheck, String permission)
    {
        // Checks the permission for this process's own pid and uid.
        return contextToCheck.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
