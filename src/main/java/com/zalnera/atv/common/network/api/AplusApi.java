/*
 * Holds only a base URL constant; no request methods are declared.
 */
package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

public interface AplusApi {

    HttpUrl aplusUrl = HttpUrl.parse("http://pub.example/");

}
