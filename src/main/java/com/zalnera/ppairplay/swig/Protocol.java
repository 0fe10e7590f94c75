/*
 * Wraps a native protocol object held as a raw pointer, forwarding each call to PPLinkJNI with
 * that pointer and with the pointers of any wrapper arguments. A shared instance comes from
 * global_protocol, and devices, descriptions and listeners are exchanged as other wrappers.
 * swigCMemOwn decides whether delete, which finalize also reaches, frees the native object.
 */
package com.zalnera.ppairplay.swig;

public class Protocol {
  /**
   * Native address of the wrapped object; delete sets it to zero.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Protocol(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Protocol obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static Protocol global_protocol() {
    long cPtr = PPLinkJNI.Protocol_global_protocol();
    // The shared instance is wrapped without ownership, so its delete and finalize only clear the
    // pointer and never call delete_Protocol.
    return (cPtr == 0) ? null : new Protocol(cPtr, false);
  }

  public void add_listener(DeviceListListener l) {
    PPLinkJNI.Protocol_add_listener(swigCPtr, this, DeviceListListener.getCPtr(l), l);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_Protocol(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void get_description(ProtocolDescription pd) {
    PPLinkJNI.Protocol_get_description(swigCPtr, this, ProtocolDescription.getCPtr(pd), pd);
  }

  public Device get_device(String name) {
    long cPtr = PPLinkJNI.Protocol_get_device(swigCPtr, this, name);
    // A non-zero result is wrapped as owning, so its delete or finalize frees the native device;
    // this differs from local_device, whose result does not own its object. A zero result becomes
    // null.
    return (cPtr == 0) ? null : new Device(cPtr, true);
  }

  public void list_devices(DeviceDescriptionVector dv) {
    PPLinkJNI.Protocol_list_devices(swigCPtr, this, DeviceDescriptionVector.getCPtr(dv), dv);
  }

  public Device local_device() {
    long cPtr = PPLinkJNI.Protocol_local_device(swigCPtr, this);
    return (cPtr == 0) ? null : new Device(cPtr, false);
  }

  public void setName(String s) {
    PPLinkJNI.Protocol_setName(swigCPtr, this, s);
  }

  public void start() {
    PPLinkJNI.Protocol_start(swigCPtr, this);
  }

  public void stop() {
    PPLinkJNI.Protocol_stop(swigCPtr, this);
  }

}
