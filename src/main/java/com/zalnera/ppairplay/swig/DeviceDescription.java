/*
 * Wraps a native device description holding a uid and a name as strings, each read and written
 * through PPLinkJNI. Only the public constructor yields an owning wrapper; the protected one takes
 * its ownership flag from the caller.
 */
package com.zalnera.ppairplay.swig;

public class DeviceDescription {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DeviceDescription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeviceDescription obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the pointer after the first call makes later delete or finalize calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_DeviceDescription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUid(String value) {
    PPLinkJNI.DeviceDescription_uid_set(swigCPtr, this, value);
  }

  public String getUid() {
    return PPLinkJNI.DeviceDescription_uid_get(swigCPtr, this);
  }

  public void setName(String value) {
    PPLinkJNI.DeviceDescription_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return PPLinkJNI.DeviceDescription_name_get(swigCPtr, this);
  }

  public DeviceDescription() {
    this(PPLinkJNI.new_DeviceDescription(), true);
  }

}
