package com.ju.lib.datacommunication.network.http.address;

import java.util.List;

/**
 * One app type of the address list and its hosts.
 */
public class AddressInfo {
    public String addresstype;
    public List<String> addressList;

    @Override
    public String toString() {
        return "AddressInfo{addresstype=" + addresstype + ", addressList=" + addressList + "}";
    }
}
