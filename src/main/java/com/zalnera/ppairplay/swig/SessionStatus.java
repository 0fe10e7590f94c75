/*
 * Holds a native status record with a stats KeyValueMap and a get(key) lookup that returns a
 * string, both reached through PPLinkJNI; an instance is passed to Session.get_status.
 */
package com.zalnera.ppairplay.swig;

public class SessionStatus {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected SessionStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SessionStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_SessionStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setStats(KeyValueMap value) {
    PPLinkJNI.SessionStatus_stats_set(swigCPtr, this, KeyValueMap.getCPtr(value), value);
  }

  public KeyValueMap getStats() {
    long cPtr = PPLinkJNI.SessionStatus_stats_get(swigCPtr, this);
    // The map wrapper does not own its native memory, so deleting it never frees the native stats;
    // a zero pointer becomes null.
    return (cPtr == 0) ? null : new KeyValueMap(cPtr, false);
  }

  public SessionStatus() {
    this(PPLinkJNI.new_SessionStatus(), true);
  }

  public String get(String key) {
    return PPLinkJNI.SessionStatus_get(swigCPtr, this, key);
  }

}
