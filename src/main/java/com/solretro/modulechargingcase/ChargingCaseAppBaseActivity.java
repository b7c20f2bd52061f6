package com.solretro.modulechargingcase;

import com.solretro.modulesportring.SportRingAppBaseActivity;

/**
 * Base of the charging-case screens without Bluetooth: the sport ring's (sets the layout, finds the
 * top bar img_back, tv_title, toolbar, runs initView, initData and initListener, and hands handler
 * messages to uiHandlerMessage on the main thread).
 */
public abstract class ChargingCaseAppBaseActivity extends SportRingAppBaseActivity {
}
