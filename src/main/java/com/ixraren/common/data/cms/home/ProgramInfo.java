/*
 * One programme slot with begin and end in milliseconds, a display time range and a name, as built
 * by HomeLiveEpgFactory.
 */
package com.ixraren.common.data.cms.home;

public class ProgramInfo{
    public long begin;
    public long end;
    public String time;
    public String name;
    public ProgramInfo(){
        super();
    }

    /**
     * Sets only the name; begin and end stay 0 and time stays null.
     */
    public ProgramInfo(String name){
        this.name = name;
    }

    @Override
    public String toString() {
        return " time=" + time + " name=" + name;
    }
}
