package com.ixraren.common.data.epg.actors;

import java.io.Serializable;

/**
 * Answer of the actor baike search (ActorsBaiKeFactory, Gson), also built by BaiKeHelper from
 * the newer search answer: the data holds the person result.
 */
public class ActorBaikeEpgInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private ActorBaikeEpgData data;

    public ActorBaikeEpgData getData() {
        return data;
    }

    public void setData(ActorBaikeEpgData data) {
        this.data = data;
    }
}
