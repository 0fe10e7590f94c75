/*
 * Wraps one native photo configuration for Java: the proxy holds its address and an ownership
 * flag, and each accessor forwards to PPLinkJNI with that address. Only an owning proxy frees the
 * object, at most once, from delete or finalization.
 */
package com.zalnera.ppairplay.swig;

public class PhotoConfig {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  /**
   * Wraps an existing address; cMemoryOwn decides whether delete will free it.
   */
  protected PhotoConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(PhotoConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and repeatable: the first call frees the object if it is owned and zeroes the
   * address, and any later call finds zero and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_PhotoConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setFlag(int value) {
    PPLinkJNI.PhotoConfig_flag_set(swigCPtr, this, value);
  }
  
  public int getFlag() {
    return PPLinkJNI.PhotoConfig_flag_get(swigCPtr, this);
  }
  
  public void setDataSize(int value) {
    PPLinkJNI.PhotoConfig_dataSize_set(swigCPtr, this, value);
  }
  
  public int getDataSize() {
    return PPLinkJNI.PhotoConfig_dataSize_get(swigCPtr, this);
  }
  
  public void setFormat(int format) {
    PPLinkJNI.PhotoConfig_format_set(swigCPtr, this, format);
  }
  
  public int getFormat() {
    return PPLinkJNI.PhotoConfig_format_get(swigCPtr, this);
  }
  
  public void setPhotoid(String photoid) {
    PPLinkJNI.PhotoConfig_photoid_set(swigCPtr, this, photoid);
  }
  
  public String getPhotoid() {
    return PPLinkJNI.PhotoConfig_photoid_get(swigCPtr, this);
  }
  
  /**
   * Creates a new native object and owns it.
   */
  public PhotoConfig() {
    this(PPLinkJNI.new_PhotoConfig(), true);
  }
  
}
