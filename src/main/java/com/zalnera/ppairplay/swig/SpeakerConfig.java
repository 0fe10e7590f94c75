/*
 * Holds a native audio output configuration, with its fields read and written through PPLinkJNI.
 * Channels, sample format and bits per sample are shorts, the sample rate is an int, and meta_data
 * is a KeyValueMap. SpeakerSession.config takes an instance.
 */
package com.zalnera.ppairplay.swig;

public class SpeakerConfig {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected SpeakerConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SpeakerConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_SpeakerConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setChannels(short value) {
    PPLinkJNI.SpeakerConfig_channels_set(swigCPtr, this, value);
  }

  public short getChannels() {
    return PPLinkJNI.SpeakerConfig_channels_get(swigCPtr, this);
  }

  public void setSample_format(short value) {
    PPLinkJNI.SpeakerConfig_sample_format_set(swigCPtr, this, value);
  }

  public short getSample_format() {
    return PPLinkJNI.SpeakerConfig_sample_format_get(swigCPtr, this);
  }

  public void setBits_per_sample(short value) {
    PPLinkJNI.SpeakerConfig_bits_per_sample_set(swigCPtr, this, value);
  }

  public short getBits_per_sample() {
    return PPLinkJNI.SpeakerConfig_bits_per_sample_get(swigCPtr, this);
  }

  public void setSample_rate(int value) {
    // An int is needed here, because a rate such as 44100 exceeds the short maximum of 32767.
    PPLinkJNI.SpeakerConfig_sample_rate_set(swigCPtr, this, value);
  }

  public int getSample_rate() {
    return PPLinkJNI.SpeakerConfig_sample_rate_get(swigCPtr, this);
  }

  public void setMeta_data(KeyValueMap value) {
    PPLinkJNI.SpeakerConfig_meta_data_set(swigCPtr, this, KeyValueMap.getCPtr(value), value);
  }

  public KeyValueMap getMeta_data() {
    long cPtr = PPLinkJNI.SpeakerConfig_meta_data_get(swigCPtr, this);
    // The returned map wrapper does not own its native memory, so deleting it never frees the
    // native metadata; a zero pointer becomes null.
    return (cPtr == 0) ? null : new KeyValueMap(cPtr, false);
  }

  public SpeakerConfig() {
    this(PPLinkJNI.new_SpeakerConfig(), true);
  }

}
