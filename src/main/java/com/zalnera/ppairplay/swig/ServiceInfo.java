/*
 * Holds a native service-info record whose one field is an attributes KeyValueMap; an instance is
 * passed to Service.get_info and read back through getAttributes.
 */
package com.zalnera.ppairplay.swig;

public class ServiceInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ServiceInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_ServiceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setAttributes(KeyValueMap value) {
    PPLinkJNI.ServiceInfo_attributes_set(swigCPtr, this, KeyValueMap.getCPtr(value), value);
  }

  public KeyValueMap getAttributes() {
    long cPtr = PPLinkJNI.ServiceInfo_attributes_get(swigCPtr, this);
    // The returned map wrapper does not own its native memory, so deleting it frees nothing; a
    // zero pointer becomes null.
    return (cPtr == 0) ? null : new KeyValueMap(cPtr, false);
  }

  public ServiceInfo() {
    this(PPLinkJNI.new_ServiceInfo(), true);
  }

}
