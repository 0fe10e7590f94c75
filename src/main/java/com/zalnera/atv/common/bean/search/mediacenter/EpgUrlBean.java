/*
 * Holds three string fields, typeId, cataId and type, each null when its key is absent.
 */
package com.zalnera.atv.common.bean.search.mediacenter;


/**
 * Response bean (filled by Gson).
 */
public class EpgUrlBean {
    private String typeId;
    private String cataId;
    private String type;

    public String getTypeId() {
        return typeId;
    }

    public String getCataId() {
        return cataId;
    }

    public String getType() {
        return type;
    }
}
