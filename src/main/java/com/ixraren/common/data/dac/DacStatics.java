/*
 * Static helpers that set or reset the view source and third-party source shared by every
 * DacPlayBackInfo. setSource stores the int as decimal text, e.g. 5 becomes "5", and clearAll
 * resets both values.
 */
package com.ixraren.common.data.dac;

public final class DacStatics {
  public static void setSource(int source){
      DacPlayBackInfo.viewFrom = "" + source;
  }

  public static void clearSource(){
      DacPlayBackInfo.viewFrom = "-1";
  }

  public static void setThridSource(String str){
      DacPlayBackInfo.ks = str;
  }

  public static void clearThridSource(){
      DacPlayBackInfo.ks = null;
  }

  public static void clearAll(){
     clearSource();
     clearThridSource();
  }
}
