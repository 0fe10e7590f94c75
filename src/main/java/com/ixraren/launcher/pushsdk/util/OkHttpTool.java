/*
 * Holds one shared OkHttpClient for the whole process, built once when the class loads and reached
 * through getInstance().getClient(). Every request made on that client passes through an
 * interceptor that turns any failure into an IOException. Failures then reach callers only through
 * OkHttp's IOException path.
 */
package com.ixraren.launcher.pushsdk.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpTool {
	private static OkHttpTool instance = new OkHttpTool();
	private OkHttpClient client = null;
	/**
	 * Connecting times out after 30 s, while reading and writing each allow 320 s.
	 */
	private OkHttpTool() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.addInterceptor(new OkHttpExceptionInterceptor())
				.connectTimeout(30000, TimeUnit.MILLISECONDS)
				.writeTimeout(320000, TimeUnit.MILLISECONDS)
				.readTimeout(320000, TimeUnit.MILLISECONDS);

		client = builder.build();
	}

	public static OkHttpTool getInstance() {
		return instance;
	}

	public OkHttpClient getClient() {
		return client;
	}
	

	 /**
	  * Catches any Throwable from the rest of the chain. An IOException is rethrown as it is, and
	  * anything else, such as a RuntimeException, is wrapped in an IOException.
	  */
	 private static class OkHttpExceptionInterceptor implements Interceptor {
	        @Override
	        public Response intercept(Chain chain) throws IOException {
	            Response response;
	            try {
	                response = chain.proceed(chain.request());
	            } catch (Throwable e) {
	                if (e instanceof IOException) {
	                    throw (IOException) e;
	                }
	                throw new IOException(e);
	            }
	            return response;
	        }

	}
	 
}
