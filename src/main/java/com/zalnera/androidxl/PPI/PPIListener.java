/*
 * Callback pair for one request: success carries the fetched info, failure carries nothing.
 */
package com.zalnera.androidxl.PPI;

import com.ixraren.common.atv.epg.ppi.PPIInfo;

/**
 * Result of RequestPPI.requestPPI.
 */
public interface PPIListener {

    void GetPPISuccess(PPIInfo info);

    void GetPPIFail();
}
