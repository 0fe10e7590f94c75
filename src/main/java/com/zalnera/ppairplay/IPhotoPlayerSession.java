/*
 * Contract for a photo session that is configured with an image format, JPEG or PNG, receives the
 * image bytes and can be stopped.
 */
package com.zalnera.ppairplay;

import java.nio.ByteBuffer;

public interface IPhotoPlayerSession extends PPSession.IPPSessionInternal {
	public void config(IPhotoPlayerSession.PhotoConfig config);
	public void play(ByteBuffer data);
	public void stop();

    public class PhotoConfig
    {
        PhotoFormat format;
    }

    public enum PhotoFormat
    {
        JPEG, PNG;

        private PhotoFormat() {
        }
    }
}
