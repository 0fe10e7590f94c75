/*
 * Wraps a native growable list of ServiceDescription entries, with add, indexed get and set, size,
 * capacity and reserve, each forwarded to PPLinkJNI. The public constructors create an owned list,
 * one with no arguments and one from a count n. Elements come back as non-owning wrappers, so
 * deleting an element wrapper never calls delete_ServiceDescription.
 */
package com.zalnera.ppairplay.swig;

public class ServiceDescriptionVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ServiceDescriptionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceDescriptionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_ServiceDescriptionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void add(ServiceDescription elem) {
    PPLinkJNI.ServiceDescriptionVector_add(swigCPtr, this, ServiceDescription.getCPtr(elem), elem);
  }

  public long capacity() {
    return PPLinkJNI.ServiceDescriptionVector_capacity(swigCPtr, this);
  }

  public void clear() {
    PPLinkJNI.ServiceDescriptionVector_clear(swigCPtr, this);
  }

  public ServiceDescription get(int index) {
    // The wrapper is built with ownership false, so its delete and finalize only clear its pointer
    // and leave the element in place.
    return new ServiceDescription(PPLinkJNI.ServiceDescriptionVector_get(swigCPtr, this, index), false);
  }

  public boolean isEmpty() {
    return PPLinkJNI.ServiceDescriptionVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    PPLinkJNI.ServiceDescriptionVector_reserve(swigCPtr, this, n);
  }

  public void set(int index, ServiceDescription val) {
    PPLinkJNI.ServiceDescriptionVector_set(swigCPtr, this, index, ServiceDescription.getCPtr(val), val);
  }

  public long size() {
    // size returns a long while get and set take an int index, so a loop over the entries casts,
    // for example with i running from 0 to (int) size() - 1.
    return PPLinkJNI.ServiceDescriptionVector_size(swigCPtr, this);
  }

  public ServiceDescriptionVector() {
    this(PPLinkJNI.new_ServiceDescriptionVector__SWIG_0(), true);
  }

  public ServiceDescriptionVector(long n) {
    this(PPLinkJNI.new_ServiceDescriptionVector__SWIG_1(n), true);
  }

}
