package com.ixraren.tvsports.model;

/**
 * Answer of TvSportsSender.getEpgComitionIdMapping: data holds the EPG competition id pairs that
 * voice/CompetitionIdMappingUtil caches.
 */
public class EpgCompetitionIdPairModel {
    private EpgCompetitionIdPairWrapper data;

    public EpgCompetitionIdPairWrapper getData() {
        return data;
    }
}
