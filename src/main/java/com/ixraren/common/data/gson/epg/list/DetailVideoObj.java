/*
 * Wraps a single video detail response in field v; toString throws NullPointerException when v is
 * missing.
 */
package com.ixraren.common.data.gson.epg.list;

import java.io.Serializable;

public class DetailVideoObj implements Serializable {
    
    private static final long serialVersionUID = -4292574296026559759L;
    
    public VideoInfoBase v;

    @Override
    public String toString() {
        return v.toString();
    }

}
