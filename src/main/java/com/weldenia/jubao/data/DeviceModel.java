/*
 * Has setters only, so its values leave the object only through reflection, such as JSON
 * serialization.
 */
package com.weldenia.jubao.data;

/**
 * 设备信息，以 JSON 放入举报页面的 cookie
 */
public class DeviceModel {
    private String osInfo;
    private String deviceId;

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
