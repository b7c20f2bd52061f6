package com.normevik.httplib.device.bean;

import com.normevik.httplib.app.bean.HttpDevice;

/**
 * 别人分享给我的设备
 */
public class ShareDevice extends HttpDevice {
}
