package com.normevik.modulehygrothermograph.fragment;

/**
 * 页面通知主页面：1 重新连接，2 单位已改（obj 为 Device），5 报警设置已改
 */
public interface FragmentToActivity {
    void onEvent(int what, Object obj);
}
