/*
 * Immutable description of the programme being played, handed to PlayerClient through
 * setVideoDisc; all six values are fixed by the constructor and only read by getters.
 */
package cn.braletor.terminalsdk.bean;

/**
 * The programme a CIBN play report is about.
 */
public class PlayerClientBean {
    private String url;
    private String programId;
    private String programName;
    private int mediaType;
    private String episodeId;
    private int duration;

    public PlayerClientBean(String url, String programId, String programName, int mediaType, String episodeId,
                            int duration) {
        this.url = url;
        this.programId = programId;
        this.programName = programName;
        this.mediaType = mediaType;
        this.episodeId = episodeId;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public int getMediaType() {
        // Of these fields, PlayerClient.report reads only the media type, which it adds to every
        // play report while this bean is set.
        return mediaType;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public int getDuration() {
        return duration;
    }
}
