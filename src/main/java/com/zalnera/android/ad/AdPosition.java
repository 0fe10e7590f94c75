/*
 * String ids naming each ad position; the fields are public static but not final, so code that
 * reads them sees any reassignment.
 */
package com.zalnera.android.ad;

public class AdPosition {

  //预播广告
  public static String VAST_PREROLL_AD = "300001";
  // 暂停广告
  public static String VAST_PAUSE_AD = "300003";
  // 预播动画广告
  public static String VAST_PLAY_LOGO_AD = "300104";
  //启动广告
  public static String START_AD = "500011";
  //浮层广告
  public static String FLOAT_AD = "500066";
  //退出广告位
  public static String EXIT_AD = "500067";
  //搜索广告位
  public static String SEARCH_AD = "500040";
  //插播广告
  public static String VAST_MIDROLL_AD = "300008";
  //片尾广告
  public static String VAST_ENDROLL_AD = "300002";
  //自定义推送广告
  public static String PUSH_AD = "501003";

}
