package com.ixraren.common.atv.epg.ppi;

/**
 * Answer of the ppi request (FactoryPPIInfo): the ppi token the epg requests carry.
 */
public class PPIInfo {

    public String ppi;

    public String getPpi() {
        return ppi;
    }
}
