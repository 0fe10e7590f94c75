/*
 * Wraps a native client record held by a pointer in a long, with device and protocol fields read
 * and written through PPLinkJNI calls. Wrappers returned by the getters do not own their memory;
 * one built by the public constructor does and frees it on delete or finalization.
 */
package com.zalnera.ppairplay.swig;

public class ClientInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ClientInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ClientInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the pointer makes later calls do nothing, and native memory is freed only when this
   * wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_ClientInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDevice(DeviceDescription value) {
    PPLinkJNI.ClientInfo_device_set(swigCPtr, this, DeviceDescription.getCPtr(value), value);
  }

  public DeviceDescription getDevice() {
    long cPtr = PPLinkJNI.ClientInfo_device_get(swigCPtr, this);
    // A zero pointer maps to null; otherwise the wrapper is non-owning, so deleting it never frees
    // the device field.
    return (cPtr == 0) ? null : new DeviceDescription(cPtr, false);
  }

  public void setProtocol(ProtocolDescription value) {
    PPLinkJNI.ClientInfo_protocol_set(swigCPtr, this, ProtocolDescription.getCPtr(value), value);
  }

  public ProtocolDescription getProtocol() {
    long cPtr = PPLinkJNI.ClientInfo_protocol_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ProtocolDescription(cPtr, false);
  }

  public ClientInfo() {
    this(PPLinkJNI.new_ClientInfo(), true);
  }

}
