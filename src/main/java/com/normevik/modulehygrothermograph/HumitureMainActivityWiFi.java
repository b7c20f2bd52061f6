package com.normevik.modulehygrothermograph;

/**
 * 温湿度计 Wi-Fi 款（cid 54）的主页面：与蓝牙款同样的首页、记录、设置三页；
 * 设备同样通过蓝牙连接读取实时数据与离线记录。
 */
public class HumitureMainActivityWiFi extends HumitureMainActivity {
}
