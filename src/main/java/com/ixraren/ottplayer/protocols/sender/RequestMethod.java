/*
 * Shared string constants for request methods and content types; GET and default match the
 * HttpSenderCommand defaults.
 */
package com.ixraren.ottplayer.protocols.sender;

public interface RequestMethod {

  public final String GET = "GET";

  public final String POST = "POST";

  public final String CONTENT_TYPE_JSON = "json";

  public final String CONTENT_TYPE_DEFAULT = "default";

}
