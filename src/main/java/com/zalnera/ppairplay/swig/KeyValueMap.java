/*
 * Wraps a native string-to-string map offering set, get, delete, key test, clear, size and
 * emptiness, each forwarded to PPLinkJNI with this wrapper's pointer. Both public constructors
 * produce an owning wrapper; the second builds a new native map from another map's pointer.
 */
package com.zalnera.ppairplay.swig;

public class KeyValueMap {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected KeyValueMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null map argument reaches the native side as a zero pointer.
   */
  protected static long getCPtr(KeyValueMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_KeyValueMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void set(String key, String val) {
    PPLinkJNI.KeyValueMap_set(swigCPtr, this, key, val);
  }

  public String get(String key) {
    return PPLinkJNI.KeyValueMap_get(swigCPtr, this, key);
  }

  public void del(String key) {
    PPLinkJNI.KeyValueMap_del(swigCPtr, this, key);
  }

  public boolean has_key(String key) {
    return PPLinkJNI.KeyValueMap_has_key(swigCPtr, this, key);
  }

  public void clear() {
    PPLinkJNI.KeyValueMap_clear(swigCPtr, this);
  }

  public long size() {
    return PPLinkJNI.KeyValueMap_size(swigCPtr, this);
  }

  public boolean empty() {
    return PPLinkJNI.KeyValueMap_empty(swigCPtr, this);
  }

  public KeyValueMap() {
    this(PPLinkJNI.new_KeyValueMap__SWIG_0(), true);
  }

  public KeyValueMap(KeyValueMap arg0) {
    // A null arg0 passes a zero pointer to the native copy.
    this(PPLinkJNI.new_KeyValueMap__SWIG_1(KeyValueMap.getCPtr(arg0), arg0), true);
  }

}
