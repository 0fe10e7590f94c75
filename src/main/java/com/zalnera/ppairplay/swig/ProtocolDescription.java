/*
 * Holds one native protocol description whose name is read and written through PPLinkJNI; an
 * instance made by the public constructor owns its native object and frees it on the first delete
 * or on finalize.
 */
package com.zalnera.ppairplay.swig;

public class ProtocolDescription {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ProtocolDescription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ProtocolDescription obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag here and the pointer below makes any later delete, including the one
      // from finalize, do nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_ProtocolDescription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setName(String value) {
    PPLinkJNI.ProtocolDescription_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return PPLinkJNI.ProtocolDescription_name_get(swigCPtr, this);
  }

  public ProtocolDescription() {
    this(PPLinkJNI.new_ProtocolDescription(), true);
  }

}
