/*
 * Base class for list rows that report an int view type; each subclass returns one of the
 * constants below from getDataType.
 */
package com.zalnera.atv.common.bean.sport.toplist;

public abstract  class DataTypeConstract {


    /**
     * Callers compare the returned int against these values, so each constant must stay distinct.
     */
    public final static int TYPE_TITLE=0;

    public final static int TYPE_SCORE=1;

    public final static int  TYPE_GOAL=2;

    public final static int  TYPE_ASSIST=3;

    public final static int TYPE_KNOCKOUT=4;

    public final static int TYPE_TITLE_SCORE=5;
    public final static int TYPE_TITLE_GROUP=6;

    public final static int TYPE_TITLE_KNOCKOUT=7;
    public final static int TYPE_TITLE_ASSIST =8;
    public final static int TYPE_TITLE_GOAL =9;



    public  abstract int getDataType();





}
