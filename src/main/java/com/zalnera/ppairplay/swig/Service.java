/*
 * Wraps a native service that hands out Session objects through connect, takes them back through
 * disconnect, and fills caller-supplied ServiceDescription and ServiceInfo objects. The public
 * constructor links the new native object to this Java instance through director_connect, and the
 * ownership methods move the duty of freeing it between the two sides.
 */
package com.zalnera.ppairplay.swig;

public class Service {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Service(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Service obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public Session connect(ClientInfo info) {
    long cPtr = PPLinkJNI.Service_connect(swigCPtr, this, ClientInfo.getCPtr(info), info);
    // A non-zero result is wrapped as owning, so that Session's delete or finalize calls
    // delete_Session; a zero result becomes null.
    return (cPtr == 0) ? null : new Session(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_Service(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void disconnect(Session session) {
    PPLinkJNI.Service_disconnect(swigCPtr, this, Session.getCPtr(session), session);
  }

  protected void finalize() {
    delete();
  }

  public void get_description(ServiceDescription sd) {
    PPLinkJNI.Service_get_description(swigCPtr, this, ServiceDescription.getCPtr(sd), sd);
  }

  public void get_info(ServiceInfo info) {
    PPLinkJNI.Service_get_info(swigCPtr, this, ServiceInfo.getCPtr(info), info);
  }

  public Service() {
    this(PPLinkJNI.new_Service(), true);
    // This call must follow this(...), because it passes the swigCPtr and swigCMemOwn values that
    // the call sets.
    PPLinkJNI.Service_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PPLinkJNI.Service_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PPLinkJNI.Service_change_ownership(this, swigCPtr, true);
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first, so the delete that follows only zeros the pointer and does not
    // call delete_Service.
    swigCMemOwn = false;
    delete();
  }

}
