/*
 * Static entry point to a native streaming engine. setConfig or setModuleConfig must run first: it
 * loads the JNI library and sets g_init, trying libPath as an .so file, then the system library
 * path, then StreamingSdkJni.load. Until g_init is true, every other public call returns a fixed
 * value (-1, init_error, an empty string, or nothing) without reaching the engine. Once loaded,
 * each call goes through a private *Impl method to StreamingSdkJni. Sessions returned by
 * openStreaming are the handles passed to getNextStreaming and closeStreaming.
 */
package com.zalnera.streamingsdk;

public class PPStreamingSDK {
	public static final int LEVEL_ERROR =0;
	public static final int LEVEL_ALARM=1;
	public static final int LEVEL_EVENT=2;
	public static final int LEVEL_INFOR=3;
	public static final int LEVEL_DEBUG =4;
	public static final int LEVEL_DEBUG1=5;
	public static final int LEVEL_DEBUG2=6;

	/**
	 * Returned by the int-returning entry points when the library is not loaded; openStreaming
	 * returns the same value -1 as a literal.
	 */
	public static final int init_error=-1;

	/**
	 * Passed to openStreaming and getNextStreaming together with a userData object, which is
	 * handed back unchanged as the last argument.
	 */
	public static interface Streaming_Callback
	{
		void invoke(long handle, long err, ResponseInfo reponseInfo, Object userData);
	}

	public static class ResponseInfo
	{
		public String bipInfo;

		public String playInfo;

		public String playUrl;

		public String detailInfo;


	}


	public static class UrlInfo
	{
		public String url;
	}

	public static class NextStreamingInfo
	{
		public String param;

		public int reasonType;
	}

	public static class CloseInfo
	{
		public String param;

		public int closeType;
	}
    
    public static class AntiHotlinkingSignInfo
    {
        public String data; //防盗链签名
    }
    
	/**
	 * Becomes true only after one of the loaders succeeds, so a failed load leaves it false and
	 * the next setConfig or setModuleConfig call tries loading again.
	 */
	private static boolean g_init=false;
	/**
	 * Directory used by load_by_local; with the default "." and the fixed name, the path is
	 * "./libstreamingsdk_jni.so".
	 */
	public static String libPath=".";
	/**
	 * Read by jni_lib_name and streamingsdk_lib_name, but neither name depends on it.
	 */
	public static String cpuArch = "";
	public static String logPath=".";
	public static String dumpPath="";
	public static int    logLevel=PPStreamingSDK.LEVEL_DEBUG;
	public static boolean logOn=true;
	
	/**
	 * Loads the library lazily on first use. If every loader fails it returns silently without
	 * passing the config on, and the caller gets no error.
	 */
	public static void setConfig(String str)
	{
		String jni_name=PPStreamingSDK.jni_lib_name();
		if( !g_init)
		{
			if(!load_by_local(jni_name) && !load_by_system(jni_name))
				return;
			g_init = true;
		}
		setConfigImpl(str);
	}

	/**
	 * Same lazy-load guard as setConfig, so either call can be the first one; the four strings are
	 * forwarded unchanged.
	 */
	public static void setModuleConfig(String str, String str1, String str2, String str3)
	{
		String jni_name=PPStreamingSDK.jni_lib_name();
		if( !g_init)
		{
			if(!load_by_local(jni_name) && !load_by_system(jni_name))
				return;
			g_init = true;
		}
		setModuleConfigImpl(str, str1, str2, str3);
	}

	/**
	 * Returns -1 before initialisation, otherwise the session handle produced by
	 * openStreamingImpl.
	 */
	public static long openStreaming(String channelId, Streaming_Callback callback, Object userData)
	{
		if(!g_init)
		{
			return -1;
		}
		return openStreamingImpl(channelId, callback, userData);
	}

	public static void closeStreaming(long sessionId, CloseInfo closeInfo)
	{
		if(!g_init)
		{
			return;
		}
		closeStreamingImpl(sessionId, closeInfo);
	}

	public static void decode(String src,DecodeInfo dst)
	{
		if(!g_init)
		{
			return;
		}
		decodeImpl(src, dst);
	}

	public static int getNextStreaming(long sessionId, NextStreamingInfo info, Streaming_Callback callback, Object userData)
	{
		if(!g_init)
		{
			return init_error;
		}
		return getNextStreamingImpl(sessionId, info, callback, userData);
	}

	public static int GetUrlFromJson(String channelId,String fileType,NextStreamingInfo arg0, UrlInfo urlInfo)
	{
		if(!g_init)
		{
			return init_error;
		}
		return GetUrlFromJsonImpl(channelId, fileType, arg0, urlInfo);
	}

	public static String getStreamingVersion()
	{
		if(!g_init)
		{
			return "";
		}
		return getStreamingVersionImpl();
	}

	public static int getLastError()
	{
		if(!g_init)
		{
			return init_error;
		}
		return getLastErrorImpl();
	}
    
    public static int AntiHotlinkingSign( String playUrl,AntiHotlinkingSignInfo info)
    {
        if(!g_init) {
            return init_error;
        }
        return AntiHotlinkingSignImpl(playUrl, info);
    }

	/**
	 * Always returns "streamingsdk_jni": the os.arch and cpuArch reads and the length check do not
	 * change the result.
	 */
	public static String jni_lib_name()
	{
		String jni_name;
		String arch = "";
		arch = System.getProperties().getProperty("os.arch");
		arch = PPStreamingSDK.cpuArch;
		if (arch != null)
		{
			arch.length();
		}
		jni_name = "streamingsdk_jni";

		return jni_name;
	}

	/**
	 * Catches Throwable, so an UnsatisfiedLinkError or SecurityException from System.load becomes
	 * false after its stack trace is printed, and setConfig moves on to load_by_system.
	 */
	private static boolean load_by_local(String jni_name)
	{
		try {
			System.load(libPath + "/lib" + jni_name + ".so");
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Last fallback: if System.loadLibrary throws, StreamingSdkJni.load's result decides whether
	 * g_init is set.
	 */
	private static boolean load_by_system(String jni_name)
	{
		try {
			System.loadLibrary(jni_name);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return StreamingSdkJni.load(jni_name);
		}

	}

	/**
	 * Yields the same fixed name as jni_lib_name.
	 */
	public static String streamingsdk_lib_name()
	{
		String lib_name;
		String arch = "";
		arch = System.getProperties().getProperty("os.arch");
		arch = PPStreamingSDK.cpuArch;
		if (arch != null)
		{
			arch.length();
		}
		lib_name = "streamingsdk_jni";

		return lib_name;
	}

	public static class DecodeInfo
	{
		public String dst;
	}
	
	// the native engine (libstreamingsdk_jni) has no build for this host: its stand-in StreamingSdkJni takes the calls
	private static void setConfigImpl(String str) { StreamingSdkJni.setConfigImpl(str); }
    /**
     * Each private *Impl method passes its arguments unchanged to the same-named static method of
     * StreamingSdkJni and returns that method's result.
     */
    private static void setModuleConfigImpl(String str, String str1, String str2, String str3) { StreamingSdkJni.setModuleConfigImpl(str, str1, str2, str3); }
	private static long openStreamingImpl(String channelId, Streaming_Callback callback, Object userData) { return StreamingSdkJni.openStreamingImpl(channelId, callback, userData); }
	private static void closeStreamingImpl(long sessionId, CloseInfo closeInfo) { StreamingSdkJni.closeStreamingImpl(sessionId, closeInfo); }
	private static void decodeImpl(String src,DecodeInfo dst) { StreamingSdkJni.decodeImpl(src, dst); }
	private static int getNextStreamingImpl(long sessionId, NextStreamingInfo info, Streaming_Callback callback, Object userData) { return StreamingSdkJni.getNextStreamingImpl(sessionId, info, callback, userData); }
	private static int GetUrlFromJsonImpl(String channelId,String fileType,NextStreamingInfo arg0, UrlInfo urlInfo) { return StreamingSdkJni.GetUrlFromJsonImpl(channelId, fileType, arg0, urlInfo); }
	private static String getStreamingVersionImpl() { return StreamingSdkJni.getStreamingVersionImpl(); }
	private static int getLastErrorImpl() { return StreamingSdkJni.getLastErrorImpl(); }
	private static int  AntiHotlinkingSignImpl(String playUrl,AntiHotlinkingSignInfo info) { return StreamingSdkJni.AntiHotlinkingSignImpl(playUrl, info); }
}
