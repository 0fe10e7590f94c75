package com.zalnera.ppairplay;

public class IPhotoPlayerSession$PhotoConfig
{
    /**
     * Package-private field that stays null until it is assigned.
     */
    IPhotoPlayerSession$PhotoFormat format;
}
