/*
 * Wraps a native listener that is called with one ServiceDescription and a boolean add. The public
 * constructor links the new native object to this Java instance through director_connect, and the
 * ownership methods move the duty of freeing it between the two sides.
 */
package com.zalnera.ppairplay.swig;

public class ServiceListListener {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ServiceListListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceListListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_ServiceListListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void invoke(ServiceDescription sd, boolean add) {
    PPLinkJNI.ServiceListListener_invoke(swigCPtr, this, ServiceDescription.getCPtr(sd), sd, add);
  }

  public ServiceListListener() {
    this(PPLinkJNI.new_ServiceListListener(), true);
    PPLinkJNI.ServiceListListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    // Java ownership is cleared before the native side is told, so a later delete or finalize here
    // no longer frees the native listener.
    swigCMemOwn = false;
    PPLinkJNI.ServiceListListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PPLinkJNI.ServiceListListener_change_ownership(this, swigCPtr, true);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
