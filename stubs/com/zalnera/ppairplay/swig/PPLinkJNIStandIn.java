// Stand-in for the native AirPlay receiver library (libppairplay_jni, the SWIG module whose entry
// points are the native methods of src/main/java/com/zalnera/ppairplay/swig/PPLinkJNI.java), which
// has no build for this host. This file holds the class PPLinkJNI itself with Java bodies in place
// of the native methods (the src/main copy stays out of the build); the Swig director methods are
// the generated ones, unchanged. Native objects live in a table by address; a director (Service,
// Session, PlayerSession, SpeakerSession, list listeners) keeps the Java object it calls back.
// The protocol announces nothing on the network (no Bonjour): the local device lists its services
// with the port each is served on. The "player" service is served by a small HTTP receiver of the
// AirPlay video requests on this machine (setting pplink.host, default the loopback address; a free
// port); the "speaker" (AirTunes audio stream) is listed but not served. No other device is found.
package com.zalnera.ppairplay.swig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class PPLinkJNI {
  public final static long Protocol_global_protocol() { return globalProtocol(); }
  public final static void Protocol_setName(long jarg1, Protocol jarg1_, String jarg2) { obj(jarg1).f.put("name", jarg2); obj(deviceOf(jarg1)).f.put("name", jarg2); }
  public final static void Protocol_start(long jarg1, Protocol jarg1_) { startProtocol(jarg1); }
  public final static void Protocol_stop(long jarg1, Protocol jarg1_) { stopProtocol(jarg1); }
  public final static long Protocol_local_device(long jarg1, Protocol jarg1_) { return deviceOf(jarg1); }
  public final static void Protocol_get_description(long jarg1, Protocol jarg1_, long jarg2, ProtocolDescription jarg2_) { obj(jarg2).f.put("name", str(jarg1, "name")); }
  public final static void Protocol_add_listener(long jarg1, Protocol jarg1_, long jarg2, DeviceListListener jarg2_) { list(jarg1, "listeners").add(jarg2); }
  public final static void Protocol_list_devices(long jarg1, Protocol jarg1_, long jarg2, DeviceDescriptionVector jarg2_) { /* no discovery: no other device is ever seen */ }
  /**
   * Always 0, a null Device, because no remote device is ever known here, whereas the native
   * protocol returns a device it has discovered.
   */
  public final static long Protocol_get_device(long jarg1, Protocol jarg1_, String jarg2) { return 0; }
  public final static void delete_Protocol(long jarg1) { free(jarg1); }
  public final static void ServiceDescriptionVector_set(long jarg1, ServiceDescriptionVector jarg1_, int jarg2, long jarg3, ServiceDescription jarg3_) { list(jarg1, "items").set(jarg2, copyOf(jarg3)); }
  public final static long ServiceDescriptionVector_get(long jarg1, ServiceDescriptionVector jarg1_, int jarg2) { return list(jarg1, "items").get(jarg2); }
  /**
   * Capacity is reported as the element count, and reserve below ignores its argument, unlike
   * std::vector, whose capacity can exceed its size after a reserve.
   */
  public final static long ServiceDescriptionVector_capacity(long jarg1, ServiceDescriptionVector jarg1_) { return list(jarg1, "items").size(); }
  public final static void ServiceDescriptionVector_reserve(long jarg1, ServiceDescriptionVector jarg1_, long jarg2) { }
  public final static long new_ServiceDescriptionVector__SWIG_0() { return create("ServiceDescriptionVector"); }
  public final static long new_ServiceDescriptionVector__SWIG_1(long jarg1) { long v = create("ServiceDescriptionVector"); for (long i = 0; i < jarg1; i++) list(v, "items").add(create("ServiceDescription")); return v; }
  public final static long ServiceDescriptionVector_size(long jarg1, ServiceDescriptionVector jarg1_) { return list(jarg1, "items").size(); }
  public final static void ServiceDescriptionVector_clear(long jarg1, ServiceDescriptionVector jarg1_) { list(jarg1, "items").clear(); }
  public final static void ServiceDescriptionVector_add(long jarg1, ServiceDescriptionVector jarg1_, long jarg2, ServiceDescription jarg2_) { list(jarg1, "items").add(copyOf(jarg2)); }
  public final static boolean ServiceDescriptionVector_isEmpty(long jarg1, ServiceDescriptionVector jarg1_) { return list(jarg1, "items").isEmpty(); }
  public final static void delete_ServiceDescriptionVector(long jarg1) { free(jarg1); }
  public final static long new_DeviceListListener() { return create("DeviceListListener"); }
  public final static void delete_DeviceListListener(long jarg1) { free(jarg1); }
  public final static void DeviceListListener_director_connect(DeviceListListener obj, long cptr, boolean bool_0, boolean bool_1) { obj(cptr).java = obj; }
  public final static void DeviceListListener_change_ownership(DeviceListListener obj, long cptr, boolean take_or_release) { }
  public final static void DeviceListListener_invoke(long jarg1, DeviceListListener jarg1_, long jarg2, DeviceDescription jarg2_, boolean jarg3) { }
  public final static void DeviceDescriptionVector_set(long jarg1, DeviceDescriptionVector jarg1_, int jarg2, long jarg3, DeviceDescription jarg3_) { list(jarg1, "items").set(jarg2, copyOf(jarg3)); }
  public final static long DeviceDescriptionVector_get(long jarg1, DeviceDescriptionVector jarg1_, int jarg2) { return list(jarg1, "items").get(jarg2); }
  /**
   * As with the service vector, capacity equals size here and reserve does nothing.
   */
  public final static long DeviceDescriptionVector_capacity(long jarg1, DeviceDescriptionVector jarg1_) { return list(jarg1, "items").size(); }
  public final static void DeviceDescriptionVector_reserve(long jarg1, DeviceDescriptionVector jarg1_, long jarg2) { }
  public final static long new_DeviceDescriptionVector__SWIG_0() { return create("DeviceDescriptionVector"); }
  public final static long new_DeviceDescriptionVector__SWIG_1(long jarg1) { long v = create("DeviceDescriptionVector"); for (long i = 0; i < jarg1; i++) list(v, "items").add(create("DeviceDescription")); return v; }
  public final static long DeviceDescriptionVector_size(long jarg1, DeviceDescriptionVector jarg1_) { return list(jarg1, "items").size(); }
  public final static void DeviceDescriptionVector_clear(long jarg1, DeviceDescriptionVector jarg1_) { list(jarg1, "items").clear(); }
  public final static void DeviceDescriptionVector_add(long jarg1, DeviceDescriptionVector jarg1_, long jarg2, DeviceDescription jarg2_) { list(jarg1, "items").add(copyOf(jarg2)); }
  public final static boolean DeviceDescriptionVector_isEmpty(long jarg1, DeviceDescriptionVector jarg1_) { return list(jarg1, "items").isEmpty(); }
  public final static void delete_DeviceDescriptionVector(long jarg1) { free(jarg1); }
  public final static void ProtocolDescription_name_set(long jarg1, ProtocolDescription jarg1_, String jarg2) { obj(jarg1).f.put("name", jarg2); }
  public final static String ProtocolDescription_name_get(long jarg1, ProtocolDescription jarg1_) { return str(jarg1, "name"); }
  public final static long new_ProtocolDescription() { return create("ProtocolDescription"); }
  public final static void delete_ProtocolDescription(long jarg1) { free(jarg1); }
  public final static void Service_get_description(long jarg1, Service jarg1_, long jarg2, ServiceDescription jarg2_) { }
  public final static void Service_get_info(long jarg1, Service jarg1_, long jarg2, ServiceInfo jarg2_) { }
  public final static long Service_connect(long jarg1, Service jarg1_, long jarg2, ClientInfo jarg2_) { return 0; }
  public final static void Service_disconnect(long jarg1, Service jarg1_, long jarg2, Session jarg2_) { }
  public final static long new_Service() { return create("Service"); }
  public final static void delete_Service(long jarg1) { free(jarg1); }
  public final static void Service_director_connect(Service obj, long cptr, boolean bool_0, boolean bool_1) { obj(cptr).java = obj; }
  public final static void Service_change_ownership(Service obj, long cptr, boolean take_or_release) { }
  public final static void Session_add_status_listener(long jarg1, Session jarg1_, long jarg2, SessionStatusListener jarg2_) { }
  public final static void Session_get_status(long jarg1, Session jarg1_, long jarg2, SessionStatus jarg2_) { }
  public final static void Session_release(long jarg1, Session jarg1_) { }
  public final static long new_Session() { return create("Session"); }
  public final static void delete_Session(long jarg1) { free(jarg1); }
  public final static void Session_director_connect(Session obj, long cptr, boolean bool_0, boolean bool_1) { obj(cptr).java = obj; }
  public final static void Session_change_ownership(Session obj, long cptr, boolean take_or_release) { }
  public final static void delete_Device(long jarg1) { free(jarg1); }
  public final static void Device_get_description(long jarg1, Device jarg1_, long jarg2, DeviceDescription jarg2_) { obj(jarg2).f.put("name", str(jarg1, "name")); obj(jarg2).f.put("uid", str(jarg1, "uid")); }
  public final static void Device_add_listener(long jarg1, Device jarg1_, long jarg2, ServiceListListener jarg2_) { list(jarg1, "listeners").add(jarg2); }
  public final static void Device_list_services(long jarg1, Device jarg1_, long jarg2, ServiceDescriptionVector jarg2_) { listServices(jarg1, jarg2); }
  public final static long Device_get_service(long jarg1, Device jarg1_, String jarg2) { return findService(jarg1, jarg2); }
  public final static void Device_add_service(long jarg1, Device jarg1_, long jarg2, Service jarg2_) { addService(jarg1, jarg2); }
  public final static void Device_rem_service(long jarg1, Device jarg1_, long jarg2, Service jarg2_) { removeService(jarg1, jarg2); }
  public final static long new_ClientInfo() { return create("ClientInfo"); }
  public final static void ClientInfo_device_set(long jarg1, ClientInfo jarg1_, long jarg2, DeviceDescription jarg2_) { copy(jarg2, (Long) obj(jarg1).f.get("device")); }
  public final static long ClientInfo_device_get(long jarg1, ClientInfo jarg1_) { return (Long) obj(jarg1).f.get("device"); }
  public final static void ClientInfo_protocol_set(long jarg1, ClientInfo jarg1_, long jarg2, ProtocolDescription jarg2_) { copy(jarg2, (Long) obj(jarg1).f.get("protocol")); }
  public final static long ClientInfo_protocol_get(long jarg1, ClientInfo jarg1_) { return (Long) obj(jarg1).f.get("protocol"); }
  public final static void delete_ClientInfo(long jarg1) { free(jarg1); }
  /**
   * A missing key gives an empty string here, while KeyValueMap_get below throws for one.
   */
  public final static String SessionStatus_get(long jarg1, SessionStatus jarg1_, String jarg2) { String v = kv((Long) obj(jarg1).f.get("stats")).get(jarg2); return v == null ? "" : v; }
  public final static void SessionStatus_stats_set(long jarg1, SessionStatus jarg1_, long jarg2, KeyValueMap jarg2_) { copy(jarg2, (Long) obj(jarg1).f.get("stats")); }
  public final static long SessionStatus_stats_get(long jarg1, SessionStatus jarg1_) { return (Long) obj(jarg1).f.get("stats"); }
  public final static long new_SessionStatus() { return create("SessionStatus"); }
  public final static void delete_SessionStatus(long jarg1) { free(jarg1); }
  public final static long new_ServiceListListener() { return create("ServiceListListener"); }
  public final static void ServiceListListener_director_connect(ServiceListListener obj, long cptr, boolean bool_0, boolean bool_1) { obj(cptr).java = obj; }
  public final static void ServiceListListener_change_ownership(ServiceListListener obj, long cptr, boolean take_or_release) { }
  public final static void ServiceListListener_invoke(long jarg1, ServiceListListener jarg1_, long jarg2, ServiceDescription jarg2_, boolean jarg3) { }
  public final static void delete_ServiceListListener(long jarg1) { free(jarg1); }
  /**
   * The listener keeps the last status pushed to it: its own stats map is overwritten with the
   * given status's stats.
   */
  public final static void SessionStatusListener_invoke(long jarg1, SessionStatusListener jarg1_, long jarg2, SessionStatus jarg2_) { copy((Long) obj(jarg2).f.get("stats"), (Long) obj(jarg1).f.get("stats")); }
  public final static void delete_SessionStatusListener(long jarg1) { free(jarg1); }
  public final static void DeviceDescription_uid_set(long jarg1, DeviceDescription jarg1_, String jarg2) { obj(jarg1).f.put("uid", jarg2); }
  public final static String DeviceDescription_uid_get(long jarg1, DeviceDescription jarg1_) { return str(jarg1, "uid"); }
  public final static void DeviceDescription_name_set(long jarg1, DeviceDescription jarg1_, String jarg2) { obj(jarg1).f.put("name", jarg2); }
  public final static String DeviceDescription_name_get(long jarg1, DeviceDescription jarg1_) { return str(jarg1, "name"); }
  public final static long new_DeviceDescription() { return create("DeviceDescription"); }
  public final static void delete_DeviceDescription(long jarg1) { free(jarg1); }
  public final static void ServiceInfo_attributes_set(long jarg1, ServiceInfo jarg1_, long jarg2, KeyValueMap jarg2_) { copy(jarg2, (Long) obj(jarg1).f.get("attributes")); }
  public final static long ServiceInfo_attributes_get(long jarg1, ServiceInfo jarg1_) { return (Long) obj(jarg1).f.get("attributes"); }
  public final static long new_ServiceInfo() { return create("ServiceInfo"); }
  public final static void delete_ServiceInfo(long jarg1) { free(jarg1); }
  public final static void ServiceDescription_uid_set(long jarg1, ServiceDescription jarg1_, String jarg2) { obj(jarg1).f.put("uid", jarg2); }
  public final static String ServiceDescription_uid_get(long jarg1, ServiceDescription jarg1_) { return str(jarg1, "uid"); }
  public final static void ServiceDescription_type_set(long jarg1, ServiceDescription jarg1_, String jarg2) { obj(jarg1).f.put("type", jarg2); }
  public final static String ServiceDescription_type_get(long jarg1, ServiceDescription jarg1_) { return str(jarg1, "type"); }
  public final static void ServiceDescription_name_set(long jarg1, ServiceDescription jarg1_, String jarg2) { obj(jarg1).f.put("name", jarg2); }
  public final static String ServiceDescription_name_get(long jarg1, ServiceDescription jarg1_) { return str(jarg1, "name"); }
  public final static void ServiceDescription_port_set(long jarg1, ServiceDescription jarg1_, String jarg2) { obj(jarg1).f.put("port", jarg2); }
  public final static String ServiceDescription_port_get(long jarg1, ServiceDescription jarg1_) { return str(jarg1, "port"); }
  public final static void ServiceDescription_photoSupport_set(long jarg1, ServiceDescription jarg1_, String jarg2) { obj(jarg1).f.put("photoSupport", jarg2); }
  public final static String ServiceDescription_photoSupport_get(long jarg1, ServiceDescription jarg1_) { return str(jarg1, "photoSupport"); }
  public final static long new_ServiceDescription() { return create("ServiceDescription"); }
  public final static void delete_ServiceDescription(long jarg1) { free(jarg1); }
  public final static void SpeakerSession_director_connect(SpeakerSession obj, long cptr, boolean bool_0, boolean bool_1) { obj(cptr).java = obj; }
  public final static void SpeakerSession_change_ownership(SpeakerSession obj, long cptr, boolean take_or_release) { }
  public final static void SpeakerSession_config(long jarg1, SpeakerSession jarg1_, long jarg2, SpeakerConfig jarg2_) { }
  public final static void SpeakerSession_play(long jarg1, SpeakerSession jarg1_, ByteBuffer jarg2) { }
  public final static void SpeakerSession_set_volume(long jarg1, SpeakerSession jarg1_, float jarg2) { }
  public final static long new_SpeakerSession() { return create("SpeakerSession"); }
  public final static void delete_SpeakerSession(long jarg1) { free(jarg1); }
  public final static void KeyValueMap_set(long jarg1, KeyValueMap jarg1_, String jarg2, String jarg3) { kv(jarg1).put(jarg2, jarg3); }
  public final static String KeyValueMap_get(long jarg1, KeyValueMap jarg1_, String jarg2) { if (!kv(jarg1).containsKey(jarg2)) throw new IndexOutOfBoundsException("key not found"); return kv(jarg1).get(jarg2); }
  public final static long KeyValueMap_size(long jarg1, KeyValueMap jarg1_) { return kv(jarg1).size(); }
  public final static void KeyValueMap_clear(long jarg1, KeyValueMap jarg1_) { kv(jarg1).clear(); }
  public final static boolean KeyValueMap_has_key(long jarg1, KeyValueMap jarg1_, String jarg2) { return kv(jarg1).containsKey(jarg2); }
  public final static void KeyValueMap_del(long jarg1, KeyValueMap jarg1_, String jarg2) { if (kv(jarg1).remove(jarg2) == null) throw new IndexOutOfBoundsException("key not found"); }
  public final static long new_KeyValueMap__SWIG_0() { return create("KeyValueMap"); }
  public final static long new_KeyValueMap__SWIG_1(long jarg1, KeyValueMap jarg1_) { long m = create("KeyValueMap"); copy(jarg1, m); return m; }
  public final static boolean KeyValueMap_empty(long jarg1, KeyValueMap jarg1_) { return kv(jarg1).isEmpty(); }
  public final static void delete_KeyValueMap(long jarg1) { free(jarg1); }
  public final static void SpeakerConfig_sample_rate_set(long jarg1, SpeakerConfig jarg1_, int jarg2) { obj(jarg1).f.put("sample_rate", jarg2); }
  public final static int SpeakerConfig_sample_rate_get(long jarg1, SpeakerConfig jarg1_) { return num(jarg1, "sample_rate").intValue(); }
  public final static void SpeakerConfig_channels_set(long jarg1, SpeakerConfig jarg1_, short jarg2) { obj(jarg1).f.put("channels", jarg2); }
  public final static short SpeakerConfig_channels_get(long jarg1, SpeakerConfig jarg1_) { return num(jarg1, "channels").shortValue(); }
  public final static void SpeakerConfig_sample_format_set(long jarg1, SpeakerConfig jarg1_, short jarg2) { obj(jarg1).f.put("sample_format", jarg2); }
  public final static short SpeakerConfig_sample_format_get(long jarg1, SpeakerConfig jarg1_) { return num(jarg1, "sample_format").shortValue(); }
  public final static void SpeakerConfig_bits_per_sample_set(long jarg1, SpeakerConfig jarg1_, short jarg2) { obj(jarg1).f.put("bits_per_sample", jarg2); }
  public final static short SpeakerConfig_bits_per_sample_get(long jarg1, SpeakerConfig jarg1_) { return num(jarg1, "bits_per_sample").shortValue(); }
  public final static void SpeakerConfig_meta_data_set(long jarg1, SpeakerConfig jarg1_, long jarg2, KeyValueMap jarg2_) { copy(jarg2, (Long) obj(jarg1).f.get("meta_data")); }
  public final static long SpeakerConfig_meta_data_get(long jarg1, SpeakerConfig jarg1_) { return (Long) obj(jarg1).f.get("meta_data"); }
  public final static long new_SpeakerConfig() { return create("SpeakerConfig"); }
  public final static void delete_SpeakerConfig(long jarg1) { free(jarg1); }
  /**
   * One table entry stands for the object under all its types, so the upcast hands back the same
   * address.
   */
  public final static long SWIGSpeakerSessionUpcast(long jarg1) { return jarg1; }
  public final static void PlayerSession_director_connect(PlayerSession obj, long cptr, boolean bool_0, boolean bool_1) { obj(cptr).java = obj; }
  public final static void PlayerSession_change_ownership(PlayerSession obj, long cptr, boolean take_or_release) { }
  public final static String PlayerSession_getCurrentURL(long jarg1, PlayerSession jarg1_) { return ""; }
  public final static void PlayerSession_next(long jarg1, PlayerSession jarg1_) { }
  public final static void PlayerSession_pause(long jarg1, PlayerSession jarg1_) { }
  public final static void PlayerSession_photo_config(long jarg1, PlayerSession jarg1_, long jarg2, PhotoConfig jarg2_) { }
  public final static void PlayerSession_photo_put(long jarg1, PlayerSession jarg1_, ByteBuffer jarg2) { }
  public final static void PlayerSession_play(long jarg1, PlayerSession jarg1_) { }
  public final static void PlayerSession_previous(long jarg1, PlayerSession jarg1_) { }
  public final static void PlayerSession_resume(long jarg1, PlayerSession jarg1_) { }
  public final static void PlayerSession_seek(long jarg1, PlayerSession jarg1_, int jarg2) { }
  public final static void PlayerSession_set_type(long jarg1, PlayerSession jarg1_, String jarg2) { }
  public final static void PlayerSession_set_uri(long jarg1, PlayerSession jarg1_, String jarg2, double jarg3) { }
  public final static void PlayerSession_set_volume(long jarg1, PlayerSession jarg1_, float jarg2) { }
  public final static void PlayerSession_slideshow_getFeature(long jarg1, PlayerSession jarg1_, long jarg2, KeyValueMap jarg2_) { }
  public final static void PlayerSession_slideshow_noContent(long jarg1, PlayerSession jarg1_) { }
  public final static void PlayerSession_slideshow_prepare(long jarg1, PlayerSession jarg1_, String jarg2, int jarg3) { }
  public final static void PlayerSession_stop(long jarg1, PlayerSession jarg1_) { }
  public final static long new_PlayerSession() { return create("PlayerSession"); }
  public final static void delete_PlayerSession(long jarg1) { free(jarg1); }
  public final static long SWIGPlayerSessionUpcast(long jarg1) { return jarg1; }
  public final static int PhotoConfig_flag_get(long jarg1, PhotoConfig jarg1_) { return num(jarg1, "flag").intValue(); }
  public final static void PhotoConfig_flag_set(long jarg1, PhotoConfig jarg1_, int jarg2) { obj(jarg1).f.put("flag", jarg2); }
  public final static int PhotoConfig_dataSize_get(long jarg1, PhotoConfig jarg1_) { return num(jarg1, "dataSize").intValue(); }
  public final static void PhotoConfig_dataSize_set(long jarg1, PhotoConfig jarg1_, int jarg2) { obj(jarg1).f.put("dataSize", jarg2); }
  public final static int PhotoConfig_format_get(long jarg1, PhotoConfig jarg1_) { return num(jarg1, "format").intValue(); }
  public final static void PhotoConfig_format_set(long jarg1, PhotoConfig jarg1_, int jarg2) { obj(jarg1).f.put("format", jarg2); }
  public final static String PhotoConfig_photoid_get(long jarg1, PhotoConfig jarg1_) { return str(jarg1, "photoid"); }
  public final static void PhotoConfig_photoid_set(long jarg1, PhotoConfig jarg1_, String jarg2) { obj(jarg1).f.put("photoid", jarg2); }
  public final static long new_PhotoConfig() { return create("PhotoConfig"); }
  public final static void delete_PhotoConfig(long jarg1) { free(jarg1); }

  public final static void SwigDirector_DeviceListListener_invoke(DeviceListListener jself, long dd, boolean removing) {
    jself.invoke(new DeviceDescription(dd, false), removing);
  }

  public final static void SwigDirector_ServiceListListener_invoke(ServiceListListener jself, long sd, boolean removing) {
    jself.invoke(new ServiceDescription(sd, false), removing);
  }

  public final static void SwigDirector_Session_get_status(Session jself, long ss) {
    jself.get_status(new SessionStatus(ss, false));
  }

  public final static void SwigDirector_Session_add_status_listener(Session jself, long l) {
    jself.add_status_listener(l == 0 ? null : new SessionStatusListener(l, false));
  }

  public final static void SwigDirector_Session_release(Session jself) {
    jself.release();
  }

  public final static long SwigDirector_Service_connect(Service jself, long c) {
    return Session.getCPtr(jself.connect(new ClientInfo(c, false)));
  }

  public final static void SwigDirector_Service_disconnect(Service jself, long s) {
    jself.disconnect(s == 0 ? null : new Session(s, false));
  }

  public final static void SwigDirector_Service_get_description(Service jself, long d) {
    jself.get_description(new ServiceDescription(d, false));
  }

  public final static void SwigDirector_Service_get_info(Service jself, long d) {
    jself.get_info(new ServiceInfo(d, false));
  }

  public final static void SwigDirector_SpeakerSession_config(SpeakerSession jself, long c) {
    jself.config(new SpeakerConfig(c, false));
  }

  public final static void SwigDirector_SpeakerSession_play(SpeakerSession jself, ByteBuffer buffer) {
    jself.play(buffer);
  }

  public final static void SwigDirector_SpeakerSession_set_volume(SpeakerSession jself, float v) {
    jself.set_volume(v);
  }

  public final static void SwigDirector_SpeakerSession_get_status(SpeakerSession jself, long ss) {
    jself.get_status(new SessionStatus(ss, false));
  }

  public final static void SwigDirector_SpeakerSession_add_status_listener(SpeakerSession jself, long l) {
    jself.add_status_listener(l == 0 ? null : new SessionStatusListener(l, false));
  }

  public final static void SwigDirector_SpeakerSession_release(SpeakerSession jself) {
    jself.release();
  }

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

  public final static String SwigDirector_PlayerSession_getCurrentURL(PlayerSession jself) {
    return jself.getCurrentURL();
  }

  public final static void SwigDirector_PlayerSession_set_type(PlayerSession jself, String url_type) {
    jself.set_type(url_type);
  }

  public final static void SwigDirector_PlayerSession_set_uri(PlayerSession jself, String uri, double start_time) {
    jself.set_uri(uri, start_time);
  }

  public final static void SwigDirector_PlayerSession_slideshow_getFeature(PlayerSession jself, long value) {
    jself.slideshow_getFeature(new KeyValueMap(value, false));
  }

  public final static void SwigDirector_PlayerSession_slideshow_noContent(PlayerSession jself) {
    jself.slideshow_noContent();
  }

  public final static void SwigDirector_PlayerSession_slideshow_prepare(PlayerSession jself, String jsonParam, int sessionId) {
    jself.slideshow_prepare(jsonParam, sessionId);
  }

  public final static void SwigDirector_PlayerSession_photo_config(PlayerSession jself, long photoConfig) {
    jself.photo_config(new PhotoConfig(photoConfig, false));
  }

  public final static void SwigDirector_PlayerSession_photo_put(PlayerSession jself, ByteBuffer buffer) {
    jself.photo_put(buffer);
  }

  public final static void SwigDirector_PlayerSession_add_status_listener(PlayerSession jself, long l) {
    jself.add_status_listener(l == 0 ? null : new SessionStatusListener(l, false));
  }

  public final static void SwigDirector_PlayerSession_get_status(PlayerSession jself, long ss) {
    jself.get_status(new SessionStatus(ss, false));
  }

  public final static void SwigDirector_PlayerSession_release(PlayerSession jself) {
    jself.release();
  }

  private final static void swig_module_init() { }
  static {
    swig_module_init();
  }

  // ---- the stand-in's "native" side ----

  /** A native object: its kind, its fields, and for a director the Java object it calls. */
  static final class Obj {
    /**
     * Field f holds scalar fields, nested member objects by their address (a Long) and named
     * lists; map backs a KeyValueMap, items backs a vector, and java is set only by a
     * director_connect.
     */
    final String kind;
    final Map<String, Object> f = new HashMap<String, Object>();
    final TreeMap<String, String> map = new TreeMap<String, String>();
    final List<Long> items = new ArrayList<Long>();
    Object java;

    Obj(String kind) {
      this.kind = kind;
    }
  }

  /**
   * The heap is a ConcurrentHashMap because the HTTP server's thread creates and frees objects
   * alongside the caller's thread.
   */
  private static final Map<Long, Obj> heap = new ConcurrentHashMap<Long, Obj>();
  private static final AtomicLong nextAddress = new AtomicLong(0x1000);
  private static long protocol;

  static long create(String kind) {
    Obj o = new Obj(kind);
    // Addresses start at 0x1008 and step by 8, so none is ever 0, which SWIG proxies read as a
    // null pointer; unlike native memory, a freed address is never handed out again.
    long p = nextAddress.addAndGet(8);
    heap.put(p, o);
    // Kinds whose C++ struct holds a member object get that member created with them, so getters
    // such as SessionStatus_stats_get return a stable address that copy can write into.
    if (kind.equals("SessionStatus") || kind.equals("SessionStatusListener")) o.f.put("stats", create("KeyValueMap"));
    if (kind.equals("ServiceInfo")) o.f.put("attributes", create("KeyValueMap"));
    if (kind.equals("SpeakerConfig")) o.f.put("meta_data", create("KeyValueMap"));
    if (kind.equals("ClientInfo")) {
      o.f.put("device", create("DeviceDescription"));
      o.f.put("protocol", create("ProtocolDescription"));
    }
    return p;
  }

  static Obj obj(long p) {
    Obj o = heap.get(p);
    // A freed or never-created address throws NullPointerException instead of touching native
    // memory.
    if (o == null) throw new NullPointerException("no native object at " + p);
    return o;
  }

  static void free(long p) {
    Obj o = heap.get(p);
    if (o != null && o.kind.equals("Service")) dropService(p);
    heap.remove(p);
  }

  /** A freed service leaves the local device, and its receiver stops. */
  private static synchronized void dropService(long p) {
    if (protocol != 0) list(deviceOf(protocol), "services").remove((Long) p);
    Receiver r = (Receiver) obj(p).f.remove("receiver");
    // Unlike removeService and stopProtocol, this stops the HTTP server directly, without
    // releasing or disconnecting an open phone session.
    if (r != null) r.server.stop(0);
  }

  static String str(long p, String field) {
    Object v = obj(p).f.get(field);
    // Absent fields read as an empty string here and as 0 in num, so getters work on objects whose
    // fields were never set.
    return v == null ? "" : (String) v;
  }

  static Number num(long p, String field) {
    Object v = obj(p).f.get(field);
    return v == null ? 0 : (Number) v;
  }

  static TreeMap<String, String> kv(long p) {
    return obj(p).map;
  }

  @SuppressWarnings("unchecked")
  static List<Long> list(long p, String field) {
    // A vector's elements live in items; any other list, such as a device's services or listeners,
    // is made in f on first use.
    if (field.equals("items")) return obj(p).items;
    Obj o = obj(p);
    List<Long> l = (List<Long>) o.f.get(field);
    if (l == null) {
      l = new ArrayList<Long>();
      o.f.put(field, l);
    }
    return l;
  }

  /** C++ assignment: the value of one object copied into another of its kind. */
  static void copy(long from, long to) {
    Obj a = obj(from), b = obj(to);
    b.map.clear();
    b.map.putAll(a.map);
    for (Map.Entry<String, Object> e : a.f.entrySet()) {
      // A nested object is copied into the target's own nested object, so the target keeps its
      // member addresses and anyone holding them sees the new value.
      if (e.getValue() instanceof Long) copy((Long) e.getValue(), (Long) b.f.get(e.getKey()));
      else b.f.put(e.getKey(), e.getValue());
    }
  }

  static long copyOf(long p) {
    long c = create(obj(p).kind);
    copy(p, c);
    return c;
  }

  // ---- protocol, local device and its services ----

  /** The host the receivers listen on: this machine (setting pplink.host, default the loopback address). */
  private static InetAddress host() throws IOException {
    String h = System.getProperty("pplink.host");
    return h == null || h.isEmpty() ? InetAddress.getLoopbackAddress() : InetAddress.getByName(h);
  }

  static synchronized long globalProtocol() {
    // Made on the first call and kept for the process: one protocol with one local device whose
    // uid starts empty.
    if (protocol == 0) {
      protocol = create("Protocol");
      long device = create("Device");
      obj(device).f.put("uid", "");
      obj(protocol).f.put("device", device);
    }
    return protocol;
  }

  static long deviceOf(long protocol) {
    return (Long) obj(protocol).f.get("device");
  }

  static synchronized void startProtocol(long p) {
    Obj proto = obj(p);
    // A second start does nothing, so receivers are not opened twice.
    if (Boolean.TRUE.equals(proto.f.get("started"))) return;
    proto.f.put("started", true);
    // Services added before start get their receivers now; those added later get them in
    // addService.
    for (long s : new ArrayList<Long>(list(deviceOf(p), "services"))) serve(s);
  }

  static synchronized void stopProtocol(long p) {
    Obj proto = obj(p);
    // Services stay on the device after a stop; only their receivers close, ending any phone
    // session, and a later start opens new receivers on new free ports.
    proto.f.put("started", false);
    for (long s : new ArrayList<Long>(list(deviceOf(p), "services"))) {
      Receiver r = (Receiver) obj(s).f.remove("receiver");
      if (r != null) r.close();
    }
  }

  private static boolean started() {
    return protocol != 0 && Boolean.TRUE.equals(obj(protocol).f.get("started"));
  }

  /** What the service says of itself (its director's get_description), with the port it is served on. */
  private static long describe(long service) {
    long sd = create("ServiceDescription");
    SwigDirector_Service_get_description((Service) obj(service).java, sd);
    Receiver r = (Receiver) obj(service).f.get("receiver");
    // The port is overwritten only while a receiver runs; otherwise it stays whatever the
    // director's get_description set, if anything.
    if (r != null) obj(sd).f.put("port", Integer.toString(r.port()));
    return sd;
  }

  static synchronized void addService(long device, long service) {
    List<Long> services = list(device, "services");
    // Adding a service that is already listed is ignored, so listeners hear of it once.
    if (services.contains(service)) return;
    services.add(service);
    // Served before it is described, so the event already carries the receiver's port.
    if (started()) serve(service);
    long sd = describe(service);
    for (long l : list(device, "listeners")) {
      Object listener = obj(l).java;
      // Listeners that were never director-connected have no Java object and are skipped.
      if (listener != null) SwigDirector_ServiceListListener_invoke((ServiceListListener) listener, sd, true);
    }
  }

  static synchronized void removeService(long device, long service) {
    if (!list(device, "services").remove((Long) service)) return;
    // Described before the receiver closes, so the removal event still carries the port it was
    // served on.
    long sd = describe(service);
    Receiver r = (Receiver) obj(service).f.remove("receiver");
    if (r != null) r.close();
    for (long l : list(device, "listeners")) {
      Object listener = obj(l).java;
      if (listener != null) SwigDirector_ServiceListListener_invoke((ServiceListListener) listener, sd, false);
    }
  }

  static synchronized void listServices(long device, long vector) {
    for (long s : list(device, "services")) list(vector, "items").add(describe(s));
  }

  static synchronized long findService(long device, String name) {
    for (long s : list(device, "services")) {
      // Matched on the name the director gives; the first match wins, and 0 means none matched.
      if (str(describe(s), "name").equals(name)) return s;
    }
    return 0;
  }

  /** The "player" service gets its receiver; the "speaker" (audio stream) has none here. */
  private static void serve(long service) {
    if (!"player".equals(str(describe(service), "type"))) return;
    try {
      obj(service).f.put("receiver", new Receiver(service));
    } catch (IOException e) {
      // A receiver that cannot bind is only logged: the service stays listed without a port and
      // nothing is thrown to the caller.
      System.out.println("pplink stand-in: cannot serve the player service: " + e);
    }
  }

  /**
   * The receiver of the "player" service: the video requests of the AirPlay protocol over HTTP.
   * POST /play (body lines "Content-Location: url", "Start-Position: 0..1") connects a session and
   * hands it the type "video", the address and play (one session for the phone, kept until the
   * receiver stops: then it is released and disconnected); POST /rate?value=0 pauses, value=1
   * resumes; POST /scrub?position=seconds seeks, GET /scrub reports duration and position; POST /stop
   * stops.
   */
  static final class Receiver implements HttpHandler {
    private final long service;
    private final HttpServer server;
    private long session;

    Receiver(long service) throws IOException {
      this.service = service;
      // Port 0 lets the system pick a free port; the backlog of 0 leaves it to the system default.
      server = HttpServer.create(new InetSocketAddress(host(), 0), 0);
      server.createContext("/", this);
      server.start();
    }

    int port() {
      return server.getAddress().getPort();
    }

    /** The phone's session ends with the receiver: released and disconnected. */
    synchronized void close() {
      server.stop(0);
      if (session != 0) {
        // Release comes before disconnect, and session is reset so a second close does nothing
        // more.
        SwigDirector_PlayerSession_release(player());
        SwigDirector_Service_disconnect((Service) obj(service).java, session);
        session = 0;
      }
    }

    private PlayerSession player() {
      return session == 0 ? null : (PlayerSession) obj(session).java;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
      String path = exchange.getRequestURI().getPath();
      String query = exchange.getRequestURI().getQuery();
      String reply = "";
      int code = 200;
      // Requests run one at a time under the receiver's lock, which close also takes, so a stop
      // cannot release the session in the middle of a request.
      synchronized (this) {
        if (path.equals("/play")) {
          Map<String, String> params = new HashMap<String, String>();
          Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8");
          while (body.hasNextLine()) {
            String line = body.nextLine();
            int colon = line.indexOf(':');
            // Lines without a colon, or starting with one, are skipped; for a repeated key the
            // last line wins.
            if (colon > 0) params.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
          }
          String url = params.get("Content-Location");
          if (url == null) {
            code = 400;
          } else {
            // Only the first /play connects; later ones reuse the session and just hand it the new
            // address.
            if (session == 0) {
              long client = create("ClientInfo");
              String device = exchange.getRequestHeaders().getFirst("X-Apple-Device-ID");
              obj((Long) obj(client).f.get("device")).f.put("uid", device == null ? "" : device);
              obj((Long) obj(client).f.get("protocol")).f.put("name", "airplay");
              session = SwigDirector_Service_connect((Service) obj(service).java, client);
              if (session != 0) {
                SwigDirector_PlayerSession_add_status_listener(player(), create("SessionStatusListener"));
              }
            }
            // The service's director decides: connect returning null gives address 0, which is
            // answered with 503.
            if (session == 0) {
              code = 503;
            } else {
              String start = params.get("Start-Position");
              SwigDirector_PlayerSession_set_type(player(), "video");
              // Start-Position is passed on as given, a fraction such as 0.25, not converted to
              // seconds; a value that is not a number throws NumberFormatException.
              SwigDirector_PlayerSession_set_uri(player(), url, start == null ? 0 : Double.parseDouble(start));
              SwigDirector_PlayerSession_play(player());
            }
          }
        } else if (session == 0) {
          // Before any session only GET /scrub succeeds, with zero duration and position; every
          // other path, /rate and /stop included, answers 404.
          code = path.equals("/scrub") && "GET".equals(exchange.getRequestMethod()) ? 200 : 404;
          reply = code == 200 ? "duration: 0.000000\nposition: 0.000000\n" : "";
        } else if (path.equals("/rate")) {
          // Any value other than 0 resumes, and a missing value counts as 1: value=0.0 pauses,
          // value=2 resumes.
          if (Double.parseDouble(param(query, "value", "1")) == 0) SwigDirector_PlayerSession_pause(player());
          else SwigDirector_PlayerSession_resume(player());
        } else if (path.equals("/scrub") && "POST".equals(exchange.getRequestMethod())) {
          // Seconds become the session's milliseconds, truncated: position=12.3456 seeks to 12345.
          SwigDirector_PlayerSession_seek(player(), (int) (Double.parseDouble(param(query, "position", "0")) * 1000));
        } else if (path.equals("/scrub")) {
          // A fresh status is filled by the session's director, read for its "duration" and
          // "position" keys, then freed, so each GET makes and drops one.
          long status = create("SessionStatus");
          SwigDirector_PlayerSession_get_status(player(), status);
          TreeMap<String, String> stats = kv((Long) obj(status).f.get("stats"));
          reply = "duration: " + seconds(stats.get("duration")) + "\nposition: " + seconds(stats.get("position")) + "\n";
          free(status);
        } else if (path.equals("/stop")) {
          SwigDirector_PlayerSession_stop(player());
        } else {
          code = 404;
        }
      }
      byte[] bytes = reply.getBytes("UTF-8");
      exchange.getResponseHeaders().set("Content-Type", "text/parameters");
      // A length of -1 tells HttpServer there is no body, which is how an empty reply is sent.
      exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
      if (bytes.length > 0) exchange.getResponseBody().write(bytes);
      exchange.close();
    }

    private static String param(String query, String name, String fallback) {
      if (query != null) {
        for (String pair : query.split("&")) {
          // The first pair whose name is exactly name matches, since the '=' rules out longer
          // names such as valueX; the value is not URL-decoded.
          if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
      }
      return fallback;
    }

    /** The session reports milliseconds; the protocol answers in seconds. */
    private static String seconds(String millis) {
      double ms = millis == null || millis.isEmpty() ? 0 : Double.parseDouble(millis);
      // Locale.US keeps a decimal point in the output: 90500 ms gives 90.500000.
      return String.format(java.util.Locale.US, "%.6f", ms / 1000);
    }
  }
}
