/*
 * Wraps a native device-list callback whose public constructor also connects this Java object to
 * the native side, so a subclass overriding invoke receives each description with its added flag.
 * Ownership can be handed back and forth with the native side.
 */
package com.zalnera.ppairplay.swig;

public class DeviceListListener {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DeviceListListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeviceListListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_DeviceListListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Dropping ownership first makes delete only clear the pointer without freeing the native
   * object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void invoke(DeviceDescription dd, boolean added) {
    PPLinkJNI.DeviceListListener_invoke(swigCPtr, this, DeviceDescription.getCPtr(dd), dd, added);
  }

  public DeviceListListener() {
    this(PPLinkJNI.new_DeviceListListener(), true);
    PPLinkJNI.DeviceListListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PPLinkJNI.DeviceListListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PPLinkJNI.DeviceListListener_change_ownership(this, swigCPtr, true);
  }

}
