/*
 * Holds a native record of five string fields: uid, name, type, port and photoSupport. Each field
 * is read and written through its own PPLinkJNI getter and setter. An object from the public
 * constructor owns its native record. One built through the protected constructor may not own it,
 * as with the wrappers that ServiceDescriptionVector.get returns.
 */
package com.zalnera.ppairplay.swig;

public class ServiceDescription {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ServiceDescription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceDescription obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_ServiceDescription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setUid(String value) {
    PPLinkJNI.ServiceDescription_uid_set(swigCPtr, this, value);
  }

  public String getUid() {
    return PPLinkJNI.ServiceDescription_uid_get(swigCPtr, this);
  }

  public void setName(String value) {
    PPLinkJNI.ServiceDescription_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return PPLinkJNI.ServiceDescription_name_get(swigCPtr, this);
  }

  public void setType(String value) {
    PPLinkJNI.ServiceDescription_type_set(swigCPtr, this, value);
  }

  public String getType() {
    return PPLinkJNI.ServiceDescription_type_get(swigCPtr, this);
  }

  public void setPort(String value) {
    // The port is passed as text, so a value such as "80" is stored as a string, and this method
    // does no numeric check on it.
    PPLinkJNI.ServiceDescription_port_set(swigCPtr, this, value);
  }

  public String getPort() {
    return PPLinkJNI.ServiceDescription_port_get(swigCPtr, this);
  }

  public void setPhotoSupport(String value) {
    // photoSupport is also a string here, not a boolean.
    PPLinkJNI.ServiceDescription_photoSupport_set(swigCPtr, this, value);
  }

  public String getPhotoSupport() {
    return PPLinkJNI.ServiceDescription_photoSupport_get(swigCPtr, this);
  }

  public ServiceDescription() {
    this(PPLinkJNI.new_ServiceDescription(), true);
  }

}
