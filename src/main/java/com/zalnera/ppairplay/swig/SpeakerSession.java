/*
 * Extends Session with native speaker calls: config takes a SpeakerConfig, play takes audio in a
 * ByteBuffer and set_volume takes a float. It keeps its own pointer alongside the upcast pointer
 * stored in Session. delete frees the object through delete_SpeakerSession before letting Session
 * clear its own pointer.
 */
package com.zalnera.ppairplay.swig;

import java.nio.ByteBuffer;

public class SpeakerSession extends Session {
  private long swigCPtr;

  protected SpeakerSession(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the pointer converted by SWIGSpeakerSessionUpcast, while this class
    // keeps the original pointer for its own native calls.
    super(PPLinkJNI.SWIGSpeakerSessionUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SpeakerSession obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void config(SpeakerConfig config) {
    PPLinkJNI.SpeakerSession_config(swigCPtr, this, SpeakerConfig.getCPtr(config), config);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // swigCMemOwn is cleared before super.delete runs, so Session.delete only zeros its pointer
      // and does not also call delete_Session.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_SpeakerSession(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public void play(ByteBuffer buffer) {
    PPLinkJNI.SpeakerSession_play(swigCPtr, this, buffer);
  }

  public void set_volume(float volume) {
    PPLinkJNI.SpeakerSession_set_volume(swigCPtr, this, volume);
  }

  public SpeakerSession() {
    this(PPLinkJNI.new_SpeakerSession(), true);
    PPLinkJNI.SpeakerSession_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PPLinkJNI.SpeakerSession_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PPLinkJNI.SpeakerSession_change_ownership(this, swigCPtr, true);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
