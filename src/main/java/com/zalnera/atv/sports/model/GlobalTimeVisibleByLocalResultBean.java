/*
 * Holds an int retCode, a message and a boolean status in data. toString inlines data's text right
 * after retCode, e.g. GlobalTimeVisibleByLocalResultBean{retCode=0,status=true, retMsg='ok'}, or
 * retCode=0,null when data is absent.
 */
package com.zalnera.atv.sports.model;

public class GlobalTimeVisibleByLocalResultBean {
    public int retCode;
    public String retMsg;
    public GlobalTimeVisibleByLocalResultBean.Data data;


    @Override
    public String toString() {
        return "GlobalTimeVisibleByLocalResultBean{" +
                "retCode="+retCode+","+data +
                ", retMsg='" + retMsg + '\'' +
                '}';
    }

    public static class Data{
        public boolean status;

        @Override
        public String toString() {
            return "status="+status;
        }
    }
}
