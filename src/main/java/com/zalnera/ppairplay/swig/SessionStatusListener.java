/*
 * Wraps a native listener that takes one SessionStatus per invoke. Unlike ServiceListListener, it
 * has no public constructor and no director link, so code outside the package can create one only
 * by subclassing.
 */
package com.zalnera.ppairplay.swig;

public class SessionStatusListener {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected SessionStatusListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SessionStatusListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_SessionStatusListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void invoke(SessionStatus status) {
    PPLinkJNI.SessionStatusListener_invoke(swigCPtr, this, SessionStatus.getCPtr(status), status);
  }

}
