package com.ixraren.common.data.epg.actors;

import java.io.Serializable;

/**
 * The "info" part of the actor baike answer (ActorBaikeEpgData); the launcher reads only
 * people_result, so no field of it is read.
 */
public class PeopleInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
