/*
 * Wraps one named, app-private SharedPreferences file and resolves it from the stored Context on
 * first use.
 */
package com.ixraren.common.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFactory {
  private SharedPreferences sharedPreferences;

  private Context mContext;
  private String name;

  public SharedPreferencesFactory(Context context, String name) {
    this.name = name;
    this.mContext = context;
  }

  protected Context getContext() {
    return mContext;
  }

  public SharedPreferences getSharedPreferences() {
    // The Context is asked only once, and later calls reuse the cached instance.
    if (sharedPreferences == null) {
      sharedPreferences = mContext.getSharedPreferences(name,Context.MODE_PRIVATE);
    }
    return sharedPreferences;
  }
}
