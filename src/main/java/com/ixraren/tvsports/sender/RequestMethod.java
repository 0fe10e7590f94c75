/*
 * Shared strings compared against annotation values to choose HTTP verb and body encoding.
 */
package com.ixraren.tvsports.sender;

public interface RequestMethod {
    public static final String GET = "GET";
    public static final String POST = "POST";

    public static final String CONTENT_TYPE_DEFAULT = "default";
    public static final String CONTENT_TYPE_JSON = "json";

}
