package com.zalnera.ppairplay;

import java.util.HashMap;
import java.util.Map;

public class ISlideshowPlayerSession$SlideshowFeature
{
    public Map<String, String> themes;

    public ISlideshowPlayerSession$SlideshowFeature(){
        // After construction, themes starts as an empty map, not null.
        themes = new HashMap();
    }
}
