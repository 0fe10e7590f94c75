/*
 * Concrete builder for GET requests. All query and request handling comes from
 * QueryRequestBuilder, and getTypeObject just returns this.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;

public final class GetBuilder extends QueryRequestBuilder<GetBuilder> {
    public GetBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    GetBuilder getTypeObject() {
        return this;
    }
}
