/*
 * Thin Java wrapper over a native download manager addressed by a long handle. The constructor
 * fetches the handle from the native side. Every other method passes that handle to the matching
 * native function and turns a nonzero result into an ErrorCodeException through checkResult. Query
 * methods receive their answer through a one-element array that the native call fills. release
 * frees the handle and sets it to 0, and finalize calls release only while the handle is still
 * nonzero, so an object released explicitly is not released a second time. The nested classes and
 * enums are the data passed to and from the native side.
 */
package com.quasaza.wasabi.media;

import com.quasaza.wasabi.ErrorCodeException;

public class MediaDownload
{
	public MediaDownload()
		throws ErrorCodeException
	{
		long[] handleHolder = new long[1];
		// The native get call writes the handle into handleHolder[0]; the field is set only after
		// checkResult accepts the result.
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.get(handleHolder));
		nativeHandle = handleHolder[0];
	}

	public void addContent(String path, ContentBase content)
		throws ErrorCodeException
	{
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.addContent(nativeHandle, path, content));
	}

	public void cancelContent(String contentPath)
		throws ErrorCodeException
	{
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.cancelContent(nativeHandle, contentPath));
	}

	@Override
	public void finalize()
	{
		// A handle of 0 means release already ran, so finalization does nothing.
		if (nativeHandle != 0)
		{
			try
			{
				// Exceptions from release are swallowed, since nothing could act on them during
				// finalization.
				release();
				nativeHandle = 0;
			}
			catch (Exception e)
			{
			}
		}
	}

	public void pause()
		throws ErrorCodeException
	{
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.pause(nativeHandle));
	}

	public ContentStatus queryContentStatus(String path)
		throws ErrorCodeException
	{
		ContentStatus[] results = new ContentStatus[1];
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.queryContentStatus(nativeHandle, path, results));

		// Element 0 stays null unless the native call stored a status there.
		return results[0];
	}

	public Status queryStatus()
		throws ErrorCodeException
	{
		Status[] results = new Status[1];
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.queryStatus(nativeHandle, results));

		return results[0];
	}

	public void release()
		throws ErrorCodeException
	{
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.release(nativeHandle));
		// The handle is cleared only after a successful release; if checkResult throws, it keeps
		// its value and finalize will try again.
		nativeHandle = 0;
	}

	public void removeListener()
		throws ErrorCodeException
	{
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.removeListener(nativeHandle));
	}

	public void resume()
		throws ErrorCodeException
	{
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.resume(nativeHandle));
	}

	public void setConstraints(Constraints constraints)
		throws ErrorCodeException
	{
		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.setConstraints(nativeHandle, constraints));
	}

	public void setListener(Listener listener)
		throws ErrorCodeException
	{
		// Null is refused here; removeListener is the call that detaches a listener.
		if (listener == null)
		{
			throw new NullPointerException("listener must not be null");
		}

		ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.setListener(nativeHandle, listener));
	}

	// Classes
	public static class Constraints
	{
		/**
		 * Limits sent to the native side through setConstraints and read back in
		 * Status.constraints.
		 */
		public int max_bandwidth_bps;
		public int max_connections;
	}

    public static class ContentBase
    {
        public SourceType type;
        public String url;
    }

	public static class ContentStatus
	{
        public ContentBase content;
		public String path;
		public int downloaded_percentage;
		public ContentState content_state;
	}
    
    /**
     * ContentBase subtype for DASH sources, matching SourceType.DASH.
     */
    public static class DashContent extends ContentBase
	{
		public String[] track;
        // media file with subtitles in it
		public String media_file_name;
        // separate subtitles file
		public String subtitles_file_name;
	}

	public static class SingleFileContent extends ContentBase
	{
		public String media_file_name;
	}

	public static class Status
	{
		public State state;
		public String[] path;
		public Constraints constraints;
	}

	// Enums
	public enum State
	{
		PAUSED,		// Download is paused; use resume to continue
		RUNNING,		// Download is running normally
	};

	public enum ContentState
	{
		PENDING,
		IN_PROGRESS,
		FAILING,
		CANCELED,
		COMPLETED
	};

	public enum SourceType
    {
        DASH,
        SINGLE_FILE,
    };

	// Interfaces
	public interface Listener
	{
		public void state(State newState);
		public void progress(ContentStatus newStatus);
	}

	// Members
	private long nativeHandle;

}
