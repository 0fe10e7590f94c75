/*
 * Exposes MultiSpStore2 through ContentProvider.call, with method names put, get, remove and clear
 * and the arguments under "key", "value" and "clazz" in the extras bundle. onCreate initializes
 * the store with the provider's context, so the store is ready before any call arrives. query,
 * insert, update, delete and getType return null or 0.
 */
package com.zalnera.atv.common.sp.multi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

public class SpContentProvider extends ContentProvider
{
  @Override
  public Bundle call(String method, String arg, Bundle extras)
  {
    // Missing extras would throw here, since extras is used without a null check.
    if ("put".equals(method)) {
      String key = extras.getString("key");
      Serializable value = extras.getSerializable("value");
      MultiSpStore2.getInstance().put(key, value);
    }
    else if ("get".equals(method)) {
      String key = extras.getString("key");
      // clazz must arrive as a Class in the bundle, and the result must be Serializable for the
      // cast to succeed.
      Serializable value = (Serializable) MultiSpStore2.getInstance().get(key, (Class<?>) extras.getSerializable("clazz"));
      extras.putSerializable("value", value);
      // get alone returns the same bundle, with "value" added.
      return extras;
    }
    if ("remove".equals(method)) {
      String key = extras.getString("key");
      MultiSpStore2.getInstance().remove(key);
    }
    else if ("clear".equals(method)) {
      MultiSpStore2.getInstance().clear();
    }
    // put, remove, clear and unknown method names all end here, where the default
    // ContentProvider.call returns null.
    return super.call(method, arg, extras);
  }

  @Override
  public boolean onCreate()
  {
    // Runs when the provider starts, which sets the store's static context.
    MultiSpStore2.getInstance().init(getContext());
    return true;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return 0;
  }

  @Override
  public String getType(Uri uri)
  {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
}
