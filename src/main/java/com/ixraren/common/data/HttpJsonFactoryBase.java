/*
 * Adapts HttpFactoryBase's stream hook to JSON: the response bytes are decoded as UTF-8, wrapped
 * in a lenient JsonReader and passed to the subclass's analysisData, whose result becomes the
 * parsed value.
 */
package com.ixraren.common.data;

import android.util.JsonReader;
import android.util.Log;


import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class HttpJsonFactoryBase<T> extends HttpFactoryBase<T> {
	public HttpJsonFactoryBase() {
		super();
	}

	public HttpJsonFactoryBase(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected T analysisContent(InputStream content) throws IOException {
		InputStreamReader unicode = new InputStreamReader(content, "UTF-8");
		JsonReader reader = new JsonReader(unicode);
		reader.setLenient(true);
		// Any exception from analysisData, IOException included, is logged and swallowed here, so
		// callers get null instead of an error.
		try {
			return analysisData(reader);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("----", e.toString(), e);
		} finally {
			unicode.close();
			reader.close();
		}
		return null;
	}

	/**
	 * 子类解析数据接口
	 * 
	 * @param reader
	 * @return
	 * @throws IOException
	 */
	protected abstract T analysisData(JsonReader reader)
			throws IOException;
}
