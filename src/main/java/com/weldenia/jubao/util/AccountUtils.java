/*
 * Static helpers for account request values: the app version name, a random UUID string, the first
 * non-loopback IPv4 address, and the current time in milliseconds as text.
 */
package com.weldenia.jubao.util;

import com.weldenia.jubao.BuildConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 账号请求用到的参数
 */
public class AccountUtils {

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 新的随机设备标识，作为 mcode 发送
     */
    public static String getUUId() {
        // Each call gives a different value, so reusing one id means storing the first result.
        return UUID.randomUUID().toString();
    }

    /**
     * 本机的 IPv4 地址，没有时为空
     */
    public static String getIpAddressString() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.LogError("getIpAddressString " + e);
        }
        // Both "no address found" and a lookup failure end here with the empty string.
        return "";
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
