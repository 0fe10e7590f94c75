/*
 * Supplies a static int, initially 0, that RecommendChannels passes into every Clip it builds.
 */
package com.zalnera.atv.sports.sony.recommend;

public class ChannelState {

    private static int state = 0 ;

    public static int getState(){
        return state ;
    }
}
