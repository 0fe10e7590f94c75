package com.zalnera.ppairplay;

import java.nio.ByteBuffer;

/**
 * Photo session. If none is registered before start, photo support is turned off.
 */
public interface IPhotoPlayerSession extends PPSession$IPPSessionInternal {
	public void config(IPhotoPlayerSession$PhotoConfig config);
	public void play(ByteBuffer data);
	public void stop();
}
