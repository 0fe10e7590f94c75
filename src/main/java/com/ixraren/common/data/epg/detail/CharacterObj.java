package com.ixraren.common.data.epg.detail;

import java.io.Serializable;

/**
 * A director or actor of a program (a "people" element of the detail xml, filled from its name
 * and id children).
 */
public class CharacterObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
