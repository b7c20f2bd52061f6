package com.solretro.modulechargingcase.bean;

/**
 * The profile the charging case is given, as the watch is: user id, sex, age, height in cm and
 * weight in kg.
 */
public class UserBean extends com.solretro.modulewatch.bean.UserBean {
}
