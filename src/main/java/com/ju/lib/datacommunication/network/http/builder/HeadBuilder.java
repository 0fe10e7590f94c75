/*
 * Concrete builder for HEAD requests. QueryRequestBuilder.onBuild detects this type with
 * instanceof and calls head() instead of get().
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;

public final class HeadBuilder extends QueryRequestBuilder<HeadBuilder> {
    public HeadBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    HeadBuilder getTypeObject() {
        return this;
    }
}
