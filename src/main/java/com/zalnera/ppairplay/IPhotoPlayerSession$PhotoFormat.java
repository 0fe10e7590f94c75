package com.zalnera.ppairplay;

public enum IPhotoPlayerSession$PhotoFormat
{
    /**
     * Image encodings that a photo session config can name.
     */
    JPEG, PNG;

    private IPhotoPlayerSession$PhotoFormat() {
    }
}
