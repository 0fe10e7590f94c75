package com.ixraren.launcher.model;

import java.io.Serializable;

/**
 * Common part of the launcher's CMS answers: status code and message, and whether the answer was
 * read from the local cache rather than the network.
 */
public class BaseRespData implements Serializable {

    private String code;
    private String message;
    private transient boolean local;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
