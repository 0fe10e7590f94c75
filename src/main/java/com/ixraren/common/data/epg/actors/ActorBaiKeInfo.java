package com.ixraren.common.data.epg.actors;

import java.io.Serializable;

/**
 * Holder ActorsBaiKeFactory keeps for the actor baike result; nothing reads a field of it.
 */
public class ActorBaiKeInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
