/*
 * Converts a response string into an object of the requested class.
 */
package com.ju.lib.datacommunication.network.http.core.deserialization;

public interface IDeserializer {

    <T> T transform(String result, Class<T> cls) throws DeserializeException;
}
