/*
 * Gives each bindable property name used by this module's layouts a fixed int id, with 0 as _all;
 * InnerBrLookup in DataBinderMapperImpl maps the same ids back to these names.
 */
package com.solretro.modulenavigation;

public class BR {
  public static final int _all = 0;

  public static final int distance = 1;

  public static final int duration = 2;

  public static final int isHigh = 3;

  public static final int item = 4;

  public static final int itemClick = 5;

  public static final int itemExt = 6;

  public static final int onItemClick = 7;

  public static final int position = 8;

  public static final int selected = 9;

  public static final int showDivider = 10;

  public static final int showTips = 11;

  public static final int title = 12;

  public static final int unit = 13;

  public static final int value = 14;

  public static final int viewModel = 15;
}
