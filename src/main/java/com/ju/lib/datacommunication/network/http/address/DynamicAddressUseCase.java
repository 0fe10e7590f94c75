package com.ju.lib.datacommunication.network.http.address;

import java.util.List;

/**
 * Dynamic host list: loaded at start, asked for the hosts of an app type.
 */
public interface DynamicAddressUseCase {

    void start();

    void destroy();

    String getRandomHost(String apptype);

    List<String> getHost(String apptype);
}
