/*
 * Wraps a native device, letting callers attach a service-list listener, fill in a description,
 * add, remove and look up services, and list service descriptions into a vector. Each method
 * passes this wrapper's pointer and the argument's pointer, which is zero for a null argument.
 */
package com.zalnera.ppairplay.swig;

public class Device {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Device(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Device obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_Device(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add_listener(ServiceListListener listener) {
    PPLinkJNI.Device_add_listener(swigCPtr, this, ServiceListListener.getCPtr(listener), listener);
  }

  /**
   * Nothing is returned, so the result reaches the caller only through dd, which the caller
   * creates and owns.
   */
  public void get_description(DeviceDescription dd) {
    PPLinkJNI.Device_get_description(swigCPtr, this, DeviceDescription.getCPtr(dd), dd);
  }

  public void add_service(Service service) {
    PPLinkJNI.Device_add_service(swigCPtr, this, Service.getCPtr(service), service);
  }

  public void rem_service(Service service) {
    PPLinkJNI.Device_rem_service(swigCPtr, this, Service.getCPtr(service), service);
  }

  public Service get_service(String name) {
    long cPtr = PPLinkJNI.Device_get_service(swigCPtr, this, name);
    // Unlike the getters in the other wrappers, this one owns the returned service, so its delete
    // or finalization frees it; zero yields null.
    return (cPtr == 0) ? null : new Service(cPtr, true);
  }

  public void list_services(ServiceDescriptionVector svcs) {
    PPLinkJNI.Device_list_services(swigCPtr, this, ServiceDescriptionVector.getCPtr(svcs), svcs);
  }

}
