/*
 * Bridges Java proxies to native protocol, device, service and session objects through static JNI
 * functions, and carries callbacks back the other way. Native functions that act on an object take
 * that object's native address as a long, usually followed by its Java proxy. Objects passed in or
 * returned also travel as addresses. The static Java methods near the end receive addresses from
 * the native side, wrap them in non-owning proxies and forward to the Java object's overriding
 * methods, so Java subclasses can act as listeners, services and sessions. The native module is
 * initialized once when the class loads.
 */
package com.zalnera.ppairplay.swig;

import java.nio.ByteBuffer;

/**
 * Package-private, so only proxy classes in this package reach these functions; every one is
 * static and keeps no Java-side state, because all instance state lives in the native objects
 * whose addresses the proxies hold.
 */
class PPLinkJNI {
  /**
   * Takes no address and returns one, the address of a Protocol object held natively, for a proxy
   * to wrap.
   */
  public final static native long Protocol_global_protocol();
  /**
   * Pattern for instance calls: jarg1 is the target's native address and jarg1_ is its Java proxy.
   * The proxy is passed along so it stays reachable, which keeps its finalizer from releasing the
   * address while the native call runs.
   */
  public final static native void Protocol_setName(long jarg1, Protocol jarg1_, String jarg2);
  public final static native void Protocol_start(long jarg1, Protocol jarg1_);
  public final static native void Protocol_stop(long jarg1, Protocol jarg1_);
  /**
   * Returns a raw address rather than a proxy; the wrapper the caller builds decides through its
   * ownership flag whether it will ever free the object.
   */
  public final static native long Protocol_local_device(long jarg1, Protocol jarg1_);
  /**
   * Returns nothing, so the result comes back by writing into the ProtocolDescription the caller
   * supplies by address and proxy; that object must already exist.
   */
  public final static native void Protocol_get_description(long jarg1, Protocol jarg1_, long jarg2, ProtocolDescription jarg2_);
  /**
   * Registers a listener by address. When the listener is a Java subclass connected through
   * DeviceListListener_director_connect, native notifications reach its invoke override through
   * SwigDirector_DeviceListListener_invoke below.
   */
  public final static native void Protocol_add_listener(long jarg1, Protocol jarg1_, long jarg2, DeviceListListener jarg2_);
  /**
   * Writes the device list into the caller's DeviceDescriptionVector, which must already exist
   * natively; no new vector is returned.
   */
  public final static native void Protocol_list_devices(long jarg1, Protocol jarg1_, long jarg2, DeviceDescriptionVector jarg2_);
  /**
   * Selects a device by a string argument and returns its raw address for the caller to wrap.
   */
  public final static native long Protocol_get_device(long jarg1, Protocol jarg1_, String jarg2);
  /**
   * Frees the native object at the address. The proxy pattern shown in PhotoConfig.delete and
   * PlayerSession.delete calls a delete_ function only while it owns the address and zeroes the
   * address afterwards, so that proxy never frees it twice.
   */
  public final static native void delete_Protocol(long jarg1);
  /**
   * Element access takes an int index while size, capacity and reserve use long counts, so from
   * Java no element past index 2147483647 (Integer.MAX_VALUE) can be read or set.
   */
  public final static native void ServiceDescriptionVector_set(long jarg1, ServiceDescriptionVector jarg1_, int jarg2, long jarg3, ServiceDescription jarg3_);
  /**
   * Returns an element's address rather than a proxy.
   */
  public final static native long ServiceDescriptionVector_get(long jarg1, ServiceDescriptionVector jarg1_, int jarg2);
  public final static native long ServiceDescriptionVector_capacity(long jarg1, ServiceDescriptionVector jarg1_);
  public final static native void ServiceDescriptionVector_reserve(long jarg1, ServiceDescriptionVector jarg1_, long jarg2);
  /**
   * Overloads of one native constructor are told apart by the __SWIG_0 and __SWIG_1 suffixes: the
   * first takes no arguments, the second a single long.
   */
  public final static native long new_ServiceDescriptionVector__SWIG_0();
  public final static native long new_ServiceDescriptionVector__SWIG_1(long jarg1);
  public final static native long ServiceDescriptionVector_size(long jarg1, ServiceDescriptionVector jarg1_);
  public final static native void ServiceDescriptionVector_clear(long jarg1, ServiceDescriptionVector jarg1_);
  public final static native void ServiceDescriptionVector_add(long jarg1, ServiceDescriptionVector jarg1_, long jarg2, ServiceDescription jarg2_);
  public final static native boolean ServiceDescriptionVector_isEmpty(long jarg1, ServiceDescriptionVector jarg1_);
  public final static native void delete_ServiceDescriptionVector(long jarg1);
  /**
   * Creates a native listener and returns its address; a Java subclass then links itself to it
   * with DeviceListListener_director_connect.
   */
  public final static native long new_DeviceListListener();
  public final static native void delete_DeviceListListener(long jarg1);
  /**
   * Connects the native object at cptr to the Java object obj so native calls can reach obj's
   * overridden methods. The first flag carries the proxy's ownership flag; PlayerSession's
   * constructor passes true as the second.
   */
  public final static native void DeviceListListener_director_connect(DeviceListListener obj, long cptr, boolean bool_0, boolean bool_1);
  /**
   * Mirrors a change of the Java proxy's ownership on the native side: take_or_release is true
   * when Java takes ownership and false when it gives it up, as swigTakeOwnership and
   * swigReleaseOwnership in PlayerSession use it.
   */
  public final static native void DeviceListListener_change_ownership(DeviceListListener obj, long cptr, boolean take_or_release);
  /**
   * Calls the listener with a device description by address and a boolean, which the director
   * callback below receives under the name removing.
   */
  public final static native void DeviceListListener_invoke(long jarg1, DeviceListListener jarg1_, long jarg2, DeviceDescription jarg2_, boolean jarg3);
  public final static native void DeviceDescriptionVector_set(long jarg1, DeviceDescriptionVector jarg1_, int jarg2, long jarg3, DeviceDescription jarg3_);
  public final static native long DeviceDescriptionVector_get(long jarg1, DeviceDescriptionVector jarg1_, int jarg2);
  public final static native long DeviceDescriptionVector_capacity(long jarg1, DeviceDescriptionVector jarg1_);
  public final static native void DeviceDescriptionVector_reserve(long jarg1, DeviceDescriptionVector jarg1_, long jarg2);
  public final static native long new_DeviceDescriptionVector__SWIG_0();
  public final static native long new_DeviceDescriptionVector__SWIG_1(long jarg1);
  public final static native long DeviceDescriptionVector_size(long jarg1, DeviceDescriptionVector jarg1_);
  public final static native void DeviceDescriptionVector_clear(long jarg1, DeviceDescriptionVector jarg1_);
  public final static native void DeviceDescriptionVector_add(long jarg1, DeviceDescriptionVector jarg1_, long jarg2, DeviceDescription jarg2_);
  public final static native boolean DeviceDescriptionVector_isEmpty(long jarg1, DeviceDescriptionVector jarg1_);
  public final static native void delete_DeviceDescriptionVector(long jarg1);
  /**
   * Field accessors come in _set and _get pairs that write and read one member of the native
   * object at jarg1; string members cross as Java Strings both ways.
   */
  public final static native void ProtocolDescription_name_set(long jarg1, ProtocolDescription jarg1_, String jarg2);
  public final static native String ProtocolDescription_name_get(long jarg1, ProtocolDescription jarg1_);
  public final static native long new_ProtocolDescription();
  public final static native void delete_ProtocolDescription(long jarg1);
  /**
   * Service is also a director class: these functions call the native implementation, while the
   * SwigDirector_Service_ methods below route native calls into a Java subclass.
   */
  public final static native void Service_get_description(long jarg1, Service jarg1_, long jarg2, ServiceDescription jarg2_);
  public final static native void Service_get_info(long jarg1, Service jarg1_, long jarg2, ServiceInfo jarg2_);
  /**
   * Passes a ClientInfo by address and returns the address of a Session; the director version
   * produces that address from a Java Session with Session.getCPtr.
   */
  public final static native long Service_connect(long jarg1, Service jarg1_, long jarg2, ClientInfo jarg2_);
  /**
   * Takes the Session by address; a zero address reaches a Java override as null through
   * SwigDirector_Service_disconnect.
   */
  public final static native void Service_disconnect(long jarg1, Service jarg1_, long jarg2, Session jarg2_);
  public final static native long new_Service();
  public final static native void delete_Service(long jarg1);
  public final static native void Service_director_connect(Service obj, long cptr, boolean bool_0, boolean bool_1);
  public final static native void Service_change_ownership(Service obj, long cptr, boolean take_or_release);
  public final static native void Session_add_status_listener(long jarg1, Session jarg1_, long jarg2, SessionStatusListener jarg2_);
  public final static native void Session_get_status(long jarg1, Session jarg1_, long jarg2, SessionStatus jarg2_);
  public final static native void Session_release(long jarg1, Session jarg1_);
  public final static native long new_Session();
  public final static native void delete_Session(long jarg1);
  public final static native void Session_director_connect(Session obj, long cptr, boolean bool_0, boolean bool_1);
  public final static native void Session_change_ownership(Session obj, long cptr, boolean take_or_release);
  /**
   * Device has a destructor in this table but no constructor, so Device addresses come from calls
   * that return them.
   */
  public final static native void delete_Device(long jarg1);
  public final static native void Device_get_description(long jarg1, Device jarg1_, long jarg2, DeviceDescription jarg2_);
  public final static native void Device_add_listener(long jarg1, Device jarg1_, long jarg2, ServiceListListener jarg2_);
  public final static native void Device_list_services(long jarg1, Device jarg1_, long jarg2, ServiceDescriptionVector jarg2_);
  public final static native long Device_get_service(long jarg1, Device jarg1_, String jarg2);
  public final static native void Device_add_service(long jarg1, Device jarg1_, long jarg2, Service jarg2_);
  public final static native void Device_rem_service(long jarg1, Device jarg1_, long jarg2, Service jarg2_);
  public final static native long new_ClientInfo();
  public final static native void ClientInfo_device_set(long jarg1, ClientInfo jarg1_, long jarg2, DeviceDescription jarg2_);
  public final static native long ClientInfo_device_get(long jarg1, ClientInfo jarg1_);
  public final static native void ClientInfo_protocol_set(long jarg1, ClientInfo jarg1_, long jarg2, ProtocolDescription jarg2_);
  public final static native long ClientInfo_protocol_get(long jarg1, ClientInfo jarg1_);
  public final static native void delete_ClientInfo(long jarg1);
  /**
   * Looks up one status entry by a string key and returns it as a String; the whole map is
   * reachable through SessionStatus_stats_get.
   */
  public final static native String SessionStatus_get(long jarg1, SessionStatus jarg1_, String jarg2);
  public final static native void SessionStatus_stats_set(long jarg1, SessionStatus jarg1_, long jarg2, KeyValueMap jarg2_);
  public final static native long SessionStatus_stats_get(long jarg1, SessionStatus jarg1_);
  public final static native long new_SessionStatus();
  public final static native void delete_SessionStatus(long jarg1);
  public final static native long new_ServiceListListener();
  public final static native void ServiceListListener_director_connect(ServiceListListener obj, long cptr, boolean bool_0, boolean bool_1);
  public final static native void ServiceListListener_change_ownership(ServiceListListener obj, long cptr, boolean take_or_release);
  public final static native void ServiceListListener_invoke(long jarg1, ServiceListListener jarg1_, long jarg2, ServiceDescription jarg2_, boolean jarg3);
  public final static native void delete_ServiceListListener(long jarg1);
  public final static native void SessionStatusListener_invoke(long jarg1, SessionStatusListener jarg1_, long jarg2, SessionStatus jarg2_);
  public final static native void delete_SessionStatusListener(long jarg1);
  public final static native void DeviceDescription_uid_set(long jarg1, DeviceDescription jarg1_, String jarg2);
  public final static native String DeviceDescription_uid_get(long jarg1, DeviceDescription jarg1_);
  public final static native void DeviceDescription_name_set(long jarg1, DeviceDescription jarg1_, String jarg2);
  public final static native String DeviceDescription_name_get(long jarg1, DeviceDescription jarg1_);
  public final static native long new_DeviceDescription();
  public final static native void delete_DeviceDescription(long jarg1);
  public final static native void ServiceInfo_attributes_set(long jarg1, ServiceInfo jarg1_, long jarg2, KeyValueMap jarg2_);
  public final static native long ServiceInfo_attributes_get(long jarg1, ServiceInfo jarg1_);
  public final static native long new_ServiceInfo();
  public final static native void delete_ServiceInfo(long jarg1);
  public final static native void ServiceDescription_uid_set(long jarg1, ServiceDescription jarg1_, String jarg2);
  public final static native String ServiceDescription_uid_get(long jarg1, ServiceDescription jarg1_);
  public final static native void ServiceDescription_type_set(long jarg1, ServiceDescription jarg1_, String jarg2);
  public final static native String ServiceDescription_type_get(long jarg1, ServiceDescription jarg1_);
  public final static native void ServiceDescription_name_set(long jarg1, ServiceDescription jarg1_, String jarg2);
  public final static native String ServiceDescription_name_get(long jarg1, ServiceDescription jarg1_);
  public final static native void ServiceDescription_port_set(long jarg1, ServiceDescription jarg1_, String jarg2);
  public final static native String ServiceDescription_port_get(long jarg1, ServiceDescription jarg1_);
  public final static native void ServiceDescription_photoSupport_set(long jarg1, ServiceDescription jarg1_, String jarg2);
  public final static native String ServiceDescription_photoSupport_get(long jarg1, ServiceDescription jarg1_);
  public final static native long new_ServiceDescription();
  public final static native void delete_ServiceDescription(long jarg1);
  /**
   * SpeakerSession and PlayerSession each get their own director_connect and change_ownership,
   * following the same pattern as Session and Service.
   */
  public final static native void SpeakerSession_director_connect(SpeakerSession obj, long cptr, boolean bool_0, boolean bool_1);
  public final static native void SpeakerSession_change_ownership(SpeakerSession obj, long cptr, boolean take_or_release);
  public final static native void SpeakerSession_config(long jarg1, SpeakerSession jarg1_, long jarg2, SpeakerConfig jarg2_);
  /**
   * Audio data is handed over as a ByteBuffer object; nothing on the Java side copies it into a
   * byte array first.
   */
  public final static native void SpeakerSession_play(long jarg1, SpeakerSession jarg1_, ByteBuffer jarg2);
  public final static native void SpeakerSession_set_volume(long jarg1, SpeakerSession jarg1_, float jarg2);
  public final static native long new_SpeakerSession();
  public final static native void delete_SpeakerSession(long jarg1);
  /**
   * KeyValueMap maps String keys to String values: set, get, has_key and del take the key, and
   * size returns a long count.
   */
  public final static native void KeyValueMap_set(long jarg1, KeyValueMap jarg1_, String jarg2, String jarg3);
  public final static native String KeyValueMap_get(long jarg1, KeyValueMap jarg1_, String jarg2);
  public final static native long KeyValueMap_size(long jarg1, KeyValueMap jarg1_);
  public final static native void KeyValueMap_clear(long jarg1, KeyValueMap jarg1_);
  public final static native boolean KeyValueMap_has_key(long jarg1, KeyValueMap jarg1_, String jarg2);
  public final static native void KeyValueMap_del(long jarg1, KeyValueMap jarg1_, String jarg2);
  public final static native long new_KeyValueMap__SWIG_0();
  /**
   * Second constructor overload: takes another KeyValueMap by address and proxy.
   */
  public final static native long new_KeyValueMap__SWIG_1(long jarg1, KeyValueMap jarg1_);
  public final static native boolean KeyValueMap_empty(long jarg1, KeyValueMap jarg1_);
  public final static native void delete_KeyValueMap(long jarg1);
  /**
   * Numeric fields cross with the Java types declared here: sample_rate as int, and channels,
   * sample_format and bits_per_sample as short, so those three cannot be set above 32767
   * (Short.MAX_VALUE) from Java.
   */
  public final static native void SpeakerConfig_sample_rate_set(long jarg1, SpeakerConfig jarg1_, int jarg2);
  public final static native int SpeakerConfig_sample_rate_get(long jarg1, SpeakerConfig jarg1_);
  public final static native void SpeakerConfig_channels_set(long jarg1, SpeakerConfig jarg1_, short jarg2);
  public final static native short SpeakerConfig_channels_get(long jarg1, SpeakerConfig jarg1_);
  public final static native void SpeakerConfig_sample_format_set(long jarg1, SpeakerConfig jarg1_, short jarg2);
  public final static native short SpeakerConfig_sample_format_get(long jarg1, SpeakerConfig jarg1_);
  public final static native void SpeakerConfig_bits_per_sample_set(long jarg1, SpeakerConfig jarg1_, short jarg2);
  public final static native short SpeakerConfig_bits_per_sample_get(long jarg1, SpeakerConfig jarg1_);
  /**
   * meta_data is a map member: the setter takes a KeyValueMap by address and proxy, and the getter
   * returns an address.
   */
  public final static native void SpeakerConfig_meta_data_set(long jarg1, SpeakerConfig jarg1_, long jarg2, KeyValueMap jarg2_);
  public final static native long SpeakerConfig_meta_data_get(long jarg1, SpeakerConfig jarg1_);
  public final static native long new_SpeakerConfig();
  public final static native void delete_SpeakerConfig(long jarg1);
  /**
   * Converts a SpeakerSession address into the address of its Session base, which need not equal
   * the original; see SWIGPlayerSessionUpcast for how a constructor uses it.
   */
  public final static native long SWIGSpeakerSessionUpcast(long jarg1);
  public final static native void PlayerSession_director_connect(PlayerSession obj, long cptr, boolean bool_0, boolean bool_1);
  public final static native void PlayerSession_change_ownership(PlayerSession obj, long cptr, boolean take_or_release);
  public final static native String PlayerSession_getCurrentURL(long jarg1, PlayerSession jarg1_);
  public final static native void PlayerSession_next(long jarg1, PlayerSession jarg1_);
  public final static native void PlayerSession_pause(long jarg1, PlayerSession jarg1_);
  public final static native void PlayerSession_photo_config(long jarg1, PlayerSession jarg1_, long jarg2, PhotoConfig jarg2_);
  public final static native void PlayerSession_photo_put(long jarg1, PlayerSession jarg1_, ByteBuffer jarg2);
  public final static native void PlayerSession_play(long jarg1, PlayerSession jarg1_);
  public final static native void PlayerSession_previous(long jarg1, PlayerSession jarg1_);
  public final static native void PlayerSession_resume(long jarg1, PlayerSession jarg1_);
  /**
   * seek takes an int, which PlayerSession names milliseconds. The largest position is then
   * 2147483647 ms, 2147483647 / 86400000 ≈ 24.8 days.
   */
  public final static native void PlayerSession_seek(long jarg1, PlayerSession jarg1_, int jarg2);
  public final static native void PlayerSession_set_type(long jarg1, PlayerSession jarg1_, String jarg2);
  /**
   * The URI travels as a String and start_time as a double, in one call.
   */
  public final static native void PlayerSession_set_uri(long jarg1, PlayerSession jarg1_, String jarg2, double jarg3);
  public final static native void PlayerSession_set_volume(long jarg1, PlayerSession jarg1_, float jarg2);
  public final static native void PlayerSession_slideshow_getFeature(long jarg1, PlayerSession jarg1_, long jarg2, KeyValueMap jarg2_);
  public final static native void PlayerSession_slideshow_noContent(long jarg1, PlayerSession jarg1_);
  public final static native void PlayerSession_slideshow_prepare(long jarg1, PlayerSession jarg1_, String jarg2, int jarg3);
  public final static native void PlayerSession_stop(long jarg1, PlayerSession jarg1_);
  public final static native long new_PlayerSession();
  public final static native void delete_PlayerSession(long jarg1);
  /**
   * PlayerSession's constructor passes its address through this before handing it to Session, so
   * the base proxy holds the Session view of the same object.
   */
  public final static native long SWIGPlayerSessionUpcast(long jarg1);
  public final static native int PhotoConfig_flag_get(long jarg1, PhotoConfig jarg1_);
  public final static native void PhotoConfig_flag_set(long jarg1, PhotoConfig jarg1_, int jarg2);
  public final static native int PhotoConfig_dataSize_get(long jarg1, PhotoConfig jarg1_);
  public final static native void PhotoConfig_dataSize_set(long jarg1, PhotoConfig jarg1_, int jarg2);
  public final static native int PhotoConfig_format_get(long jarg1, PhotoConfig jarg1_);
  public final static native void PhotoConfig_format_set(long jarg1, PhotoConfig jarg1_, int jarg2);
  public final static native String PhotoConfig_photoid_get(long jarg1, PhotoConfig jarg1_);
  public final static native void PhotoConfig_photoid_set(long jarg1, PhotoConfig jarg1_, String jarg2);
  public final static native long new_PhotoConfig();
  public final static native void delete_PhotoConfig(long jarg1);

  /**
   * Called with the Java listener and a raw description address. It wraps dd with ownership false,
   * which, as PhotoConfig.delete shows for its class, keeps the wrapper's delete and finalizer
   * from freeing the native object. The removing flag passes through unchanged, and nothing here
   * extends the object's life beyond the call.
   */
  public final static void SwigDirector_DeviceListListener_invoke(DeviceListListener jself, long dd, boolean removing) {
    jself.invoke(new DeviceDescription(dd, false), removing);
  }

  /**
   * Same shape for service lists: a non-owning ServiceDescription around sd plus the removing
   * flag.
   */
  public final static void SwigDirector_ServiceListListener_invoke(ServiceListListener jself, long sd, boolean removing) {
    jself.invoke(new ServiceDescription(sd, false), removing);
  }

  /**
   * Gives the override a non-owning SessionStatus around the native object. Whatever the override
   * sets on it goes through the setters into native memory, which is how the status reaches the
   * caller.
   */
  public final static void SwigDirector_Session_get_status(Session jself, long ss) {
    jself.get_status(new SessionStatus(ss, false));
  }

  /**
   * Checks for a zero address first, so a missing listener reaches the Java override as null
   * rather than as a wrapper around address 0; overrides must accept null.
   */
  public final static void SwigDirector_Session_add_status_listener(Session jself, long l) {
    jself.add_status_listener(l == 0 ? null : new SessionStatusListener(l, false));
  }

  public final static void SwigDirector_Session_release(Session jself) {
    jself.release();
  }

  /**
   * Wraps the ClientInfo without ownership, lets the override build a Session and returns that
   * Session's native address. Ownership of the Java Session is left as the override set it.
   */
  public final static long SwigDirector_Service_connect(Service jself, long c) {
    return Session.getCPtr(jself.connect(new ClientInfo(c, false)));
  }

  /**
   * Same zero check as the status-listener callbacks: a zero Session address becomes null.
   */
  public final static void SwigDirector_Service_disconnect(Service jself, long s) {
    jself.disconnect(s == 0 ? null : new Session(s, false));
  }

  /**
   * Out-object pattern: the override fills the supplied non-owning ServiceDescription rather than
   * returning one.
   */
  public final static void SwigDirector_Service_get_description(Service jself, long d) {
    jself.get_description(new ServiceDescription(d, false));
  }

  /**
   * Same out-object pattern with a non-owning ServiceInfo.
   */
  public final static void SwigDirector_Service_get_info(Service jself, long d) {
    jself.get_info(new ServiceInfo(d, false));
  }

  /**
   * Wraps the configuration in a non-owning SpeakerConfig for the override to read.
   */
  public final static void SwigDirector_SpeakerSession_config(SpeakerSession jself, long c) {
    jself.config(new SpeakerConfig(c, false));
  }

  /**
   * Forwards the ByteBuffer exactly as received, with no copy or wrapping here.
   */
  public final static void SwigDirector_SpeakerSession_play(SpeakerSession jself, ByteBuffer buffer) {
    jself.play(buffer);
  }

  public final static void SwigDirector_SpeakerSession_set_volume(SpeakerSession jself, float v) {
    jself.set_volume(v);
  }

  /**
   * SpeakerSession repeats the Session callbacks for status, listeners and release, because each
   * director class has its own set of entry points.
   */
  public final static void SwigDirector_SpeakerSession_get_status(SpeakerSession jself, long ss) {
    jself.get_status(new SessionStatus(ss, false));
  }

  public final static void SwigDirector_SpeakerSession_add_status_listener(SpeakerSession jself, long l) {
    jself.add_status_listener(l == 0 ? null : new SessionStatusListener(l, false));
  }

  public final static void SwigDirector_SpeakerSession_release(SpeakerSession jself) {
    jself.release();
  }

  /**
   * PlayerSession's playback callbacks carry no addresses and forward their arguments unchanged.
   */
  public final static void SwigDirector_PlayerSession_next(PlayerSession jself) {
    jself.next();
  }

  public final static void SwigDirector_PlayerSession_play(PlayerSession jself) {
    jself.play();
  }

  public final static void SwigDirector_PlayerSession_pause(PlayerSession jself) {
    jself.pause();
  }

  public final static void SwigDirector_PlayerSession_resume(PlayerSession jself) {
    jself.resume();
  }

  public final static void SwigDirector_PlayerSession_seek(PlayerSession jself, int pos) {
    jself.seek(pos);
  }

  public final static void SwigDirector_PlayerSession_set_volume(PlayerSession jself, float v) {
    jself.set_volume(v);
  }

  public final static void SwigDirector_PlayerSession_stop(PlayerSession jself) {
    jself.stop();
  }

  public final static void SwigDirector_PlayerSession_previous(PlayerSession jself) {
    jself.previous();
  }

  /**
   * Returns the override's String straight to the native caller; a null return reaches native code
   * as a null reference.
   */
  public final static String SwigDirector_PlayerSession_getCurrentURL(PlayerSession jself) {
    return jself.getCurrentURL();
  }

  public final static void SwigDirector_PlayerSession_set_type(PlayerSession jself, String url_type) {
    jself.set_type(url_type);
  }

  public final static void SwigDirector_PlayerSession_set_uri(PlayerSession jself, String uri, double start_time) {
    jself.set_uri(uri, start_time);
  }

  /**
   * The override gets a non-owning KeyValueMap around the native map; entries it sets are written
   * into that map.
   */
  public final static void SwigDirector_PlayerSession_slideshow_getFeature(PlayerSession jself, long value) {
    jself.slideshow_getFeature(new KeyValueMap(value, false));
  }

  public final static void SwigDirector_PlayerSession_slideshow_noContent(PlayerSession jself) {
    jself.slideshow_noContent();
  }

  public final static void SwigDirector_PlayerSession_slideshow_prepare(PlayerSession jself, String jsonParam, int sessionId) {
    jself.slideshow_prepare(jsonParam, sessionId);
  }

  /**
   * Wraps the native configuration in a non-owning PhotoConfig; the false flag keeps
   * PhotoConfig.delete from freeing it.
   */
  public final static void SwigDirector_PlayerSession_photo_config(PlayerSession jself, long photoConfig) {
    jself.photo_config(new PhotoConfig(photoConfig, false));
  }

  public final static void SwigDirector_PlayerSession_photo_put(PlayerSession jself, ByteBuffer buffer) {
    jself.photo_put(buffer);
  }

  /**
   * Same zero-to-null rule as the Session and SpeakerSession listener callbacks.
   */
  public final static void SwigDirector_PlayerSession_add_status_listener(PlayerSession jself, long l) {
    jself.add_status_listener(l == 0 ? null : new SessionStatusListener(l, false));
  }

  public final static void SwigDirector_PlayerSession_get_status(PlayerSession jself, long ss) {
    jself.get_status(new SessionStatus(ss, false));
  }

  public final static void SwigDirector_PlayerSession_release(PlayerSession jself) {
    jself.release();
  }

  /**
   * Private, so the static block below is its only caller.
   */
  private final static native void swig_module_init();
  static {
    // Runs once, when the JVM initializes the class, and that happens before the first use of any
    // static member here, so this setup always precedes the first bridge call.
    swig_module_init();
  }
}
