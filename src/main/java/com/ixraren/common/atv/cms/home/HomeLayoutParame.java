/*
 * Holds three integer fields, live, virtual and sportlive, with no behaviour.
 */
package com.ixraren.common.atv.cms.home;

public class HomeLayoutParame {

    public int live;
    
    public int virtual;
    
    public int sportlive;
}
