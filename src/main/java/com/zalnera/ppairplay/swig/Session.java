/*
 * Wraps a native session that Service.connect returns and that reports through
 * SessionStatusListener objects added with add_status_listener. get_status fills a caller-supplied
 * SessionStatus. SpeakerSession extends this class with its own pointer, and the public
 * constructor links the native object to this instance through director_connect.
 */
package com.zalnera.ppairplay.swig;

public class Session {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Session(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Session obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add_status_listener(SessionStatusListener l) {
    PPLinkJNI.Session_add_status_listener(swigCPtr, this, SessionStatusListener.getCPtr(l), l);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_Session(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void get_status(SessionStatus status) {
    PPLinkJNI.Session_get_status(swigCPtr, this, SessionStatus.getCPtr(status), status);
  }

  /**
   * release is a native call separate from delete; it leaves swigCPtr and swigCMemOwn unchanged,
   * so an owning wrapper still frees its native object later.
   */
  public void release() {
    PPLinkJNI.Session_release(swigCPtr, this);
  }

  public Session() {
    this(PPLinkJNI.new_Session(), true);
    PPLinkJNI.Session_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PPLinkJNI.Session_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PPLinkJNI.Session_change_ownership(this, swigCPtr, true);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
