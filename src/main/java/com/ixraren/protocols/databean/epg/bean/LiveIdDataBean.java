package com.ixraren.protocols.databean.epg.bean;

/**
 * What the live id api answers for a live program id (OTTSdkLiveIdReader): the live id, the
 * program id and the third-party id.
 */
public class LiveIdDataBean {
    public String liveId;
    public String programId;
    public String thirdId;
}
