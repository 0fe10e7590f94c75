/*
 * Public-field holder for one looping station: type, ids, background and subtitle.
 */
package com.ixraren.common.data.cms.television.model;

public class LoopStation {
    public int station_type;
    public int id;
    public int station_id;
    public String bg;
    // 小标题
    public String title;
}
