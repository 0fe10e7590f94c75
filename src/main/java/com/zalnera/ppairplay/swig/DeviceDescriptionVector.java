/*
 * Wraps a native growable array of device descriptions with add, indexed get and set, size,
 * capacity, reserve, emptiness and clear, all forwarded to PPLinkJNI. Both public constructors
 * make an owning wrapper, the second passing a count n to the native side.
 */
package com.zalnera.ppairplay.swig;

public class DeviceDescriptionVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DeviceDescriptionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeviceDescriptionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_DeviceDescriptionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(DeviceDescription item) {
    PPLinkJNI.DeviceDescriptionVector_add(swigCPtr, this, DeviceDescription.getCPtr(item), item);
  }

  public DeviceDescription get(int index) {
    // No zero check is made here, and the result never owns its memory, so delete on it only
    // clears its pointer.
    return new DeviceDescription(PPLinkJNI.DeviceDescriptionVector_get(swigCPtr, this, index), false);
  }

  public void set(int index, DeviceDescription val) {
    PPLinkJNI.DeviceDescriptionVector_set(swigCPtr, this, index, DeviceDescription.getCPtr(val), val);
  }

  /**
   * Counts come back as long while get and set take an int index, so callers must narrow the
   * value.
   */
  public long size() {
    return PPLinkJNI.DeviceDescriptionVector_size(swigCPtr, this);
  }

  public long capacity() {
    return PPLinkJNI.DeviceDescriptionVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    PPLinkJNI.DeviceDescriptionVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return PPLinkJNI.DeviceDescriptionVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    PPLinkJNI.DeviceDescriptionVector_clear(swigCPtr, this);
  }

  public DeviceDescriptionVector() {
    this(PPLinkJNI.new_DeviceDescriptionVector__SWIG_0(), true);
  }

  public DeviceDescriptionVector(long n) {
    this(PPLinkJNI.new_DeviceDescriptionVector__SWIG_1(n), true);
  }

}
