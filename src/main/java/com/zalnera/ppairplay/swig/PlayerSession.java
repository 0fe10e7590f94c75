/*
 * Java proxy and extension point for a native player session. Each public method forwards to
 * PPLinkJNI with the player's address. An object made with the public constructor is connected as
 * a director, so native calls reach a subclass's overrides. It keeps two addresses, its own and
 * the upcast one held by Session, and delete clears both.
 */
package com.zalnera.ppairplay.swig;

import java.nio.ByteBuffer;

public class PlayerSession extends Session {
  /**
   * Address of the PlayerSession itself; Session holds the base address, which may differ.
   */
  private long swigCPtr;
  
  protected PlayerSession(long cPtr, boolean cMemoryOwn) {
    super(PPLinkJNI.SWIGPlayerSessionUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(PlayerSession obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag before the native delete means the following super.delete() finds no
      // ownership, so the object is freed once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPLinkJNI.delete_PlayerSession(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public void next() {
    PPLinkJNI.PlayerSession_next(swigCPtr, this);
  }
  
  public void play() {
    PPLinkJNI.PlayerSession_play(swigCPtr, this);
  }
  
  public void pause() {
    PPLinkJNI.PlayerSession_pause(swigCPtr, this);
  }
  
  public void resume() {
    PPLinkJNI.PlayerSession_resume(swigCPtr, this);
  }
  
  public void seek(int milliseconds) {
    PPLinkJNI.PlayerSession_seek(swigCPtr, this, milliseconds);
  }
  
  public void set_volume(float v) {
    PPLinkJNI.PlayerSession_set_volume(swigCPtr, this, v);
  }
  
  public void stop() {
    PPLinkJNI.PlayerSession_stop(swigCPtr, this);
  }
  
  public void previous() {
    PPLinkJNI.PlayerSession_previous(swigCPtr, this);
  }
  
  public String getCurrentURL() {
    return PPLinkJNI.PlayerSession_getCurrentURL(swigCPtr, this);
  }
  
  public void set_type(String url_type) {
    PPLinkJNI.PlayerSession_set_type(swigCPtr, this, url_type);
  }
  
  public void set_uri(String uri, double start_time) {
    PPLinkJNI.PlayerSession_set_uri(swigCPtr, this, uri, start_time);
  }
  
  public void slideshow_getFeature(KeyValueMap value) {
    PPLinkJNI.PlayerSession_slideshow_getFeature(swigCPtr, this, KeyValueMap.getCPtr(value), value);
  }
  
  public void slideshow_noContent() {
    PPLinkJNI.PlayerSession_slideshow_noContent(swigCPtr, this);
  }
  
  public void slideshow_prepare(String jsonParam, int sessionId) {
    PPLinkJNI.PlayerSession_slideshow_prepare(swigCPtr, this, jsonParam, sessionId);
  }
  
  public void photo_config(PhotoConfig photoConfig) {
    PPLinkJNI.PlayerSession_photo_config(swigCPtr, this, PhotoConfig.getCPtr(photoConfig), photoConfig);
  }
  
  public void photo_put(ByteBuffer buffer) {
    PPLinkJNI.PlayerSession_photo_put(swigCPtr, this, buffer);
  }
  
  public PlayerSession() {
    this(PPLinkJNI.new_PlayerSession(), true);
    // Links the new native object to this instance, passing the current ownership flag, true at
    // this point.
    PPLinkJNI.PlayerSession_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  /**
   * Changes the Java flag and the native side together, so both agree on who frees the object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PPLinkJNI.PlayerSession_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PPLinkJNI.PlayerSession_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Drops ownership first, so delete zeroes the addresses without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
}
