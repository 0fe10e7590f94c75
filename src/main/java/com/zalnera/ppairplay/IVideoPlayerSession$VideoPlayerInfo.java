package com.zalnera.ppairplay;

public class IVideoPlayerSession$VideoPlayerInfo
{
    public int duration;
    public int position;
    public int cacheDuration;
    public int rate;
    public boolean completion;
    public boolean seekable;
    public String uri;

    public IVideoPlayerSession$VideoPlayerInfo() {
        reset();
    }

    /**
     * Defaults are normal rate 1, seekable, not completed, and an empty uri rather than null. The
     * constructor uses these too.
     */
    public void reset() {
        duration = 0;
        position = 0;
        cacheDuration = 0;
        rate = 1;
        seekable = true;
        uri = "";
        completion = false;
    }
}
