/*
 * Fetches and parses the launcher home layout into HomeInfo tiles. downloaDatas first shows local
 * data, from the bundled asset when no cache file exists or from the cache once per factory, and
 * then starts a network download. setContext has to be called before downloaDatas, because the
 * asset read uses mContext. Each parsed tile gets a background picked by color and layout when
 * none is supplied, and an item type derived from its layout.
 */
package com.ixraren.common.atv.cms.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HomeFactory extends HttpJsonFactoryBase<ArrayList<HomeInfo>> {

	/**
	 * @param cacheDir
	 *            指向缓存目录的绝对路径
	 */

	public HomeFactory(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected ArrayList<HomeInfo> analysisData(JsonReader reader)
			throws IOException {
		// Empty when the payload has no "data" key; 10 is only the initial capacity.
		ArrayList<HomeInfo> list = new ArrayList<HomeInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("data".equals(name)) {
				reader.beginArray();
				while (reader.hasNext()) {
					reader.beginObject();
					HomeInfo info = new HomeInfo();
					// Reset for each tile, so a tile without "color" passes 0 to
					// getMetroItemBackground.
					int color = 0;
					while (reader.hasNext()) {
						name = reader.nextName();
						if ("id".equals(name)) {
							info.id = reader.nextInt();
						} else if ("bgimg".equals(name)) {
							info.bg = reader.nextString();
						} else if ("content_id".equals(name)) {
							info.content_id = reader.nextInt();
						} else if ("title".equals(name)) {
							info.title = reader.nextString();
						} else if ("content_type".equals(name)) {
							info.content_type = reader.nextInt();
						} else if ("layout_type".equals(name)) {
							info.layout_type = reader.nextInt();
						} else if ("img".equals(name)) {
							String s = reader.nextString();
							info.top_img = s;
						} else if ("color".equals(name)) {
							// Read into a local because it is only needed to pick a fallback
							// background below.
							color = reader.nextInt();
						} else if ("icon".equals(name)) {
							info.icon = reader.nextString();
						} else if ("flag".equals(name)) {
							info.subtitle = reader.nextString();
						} else {
							reader.skipValue();
						}
					}
					// The fallback background is used only when "bgimg" is missing or empty.
					if (TextUtils.isEmpty(info.bg)) {
						info.bg = AtvUtils.getMetroItemBackground(color,
								info.layout_type);
					}
					// The item type is computed after all keys are read, since it depends on both
					// layout_type and icon.
					info.item_type = info.calcItemType();
					list.add(info);
					reader.endObject();
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		// The closing of the top-level object is consumed before returning.
		reader.endObject();
		return list;
	}

	@Override
	protected String createUri(Object... args) {
		String uri = String.format("%slauncher/home?version=%s",
				UriUtils.CmsHost, UriUtils.Version);
		return uri;
	}

	@Override
	public String getAssertFileName() {
		return "_home.json";
	}

	/**
	 * Null until setContext is called; downloaDatas passes it to readFromAssert.
	 */
	public Context mContext;

	/**
	 * 
	 * 缓存文件不存在时读取本地资源，否则读取缓存；随后请求远端数据
	 */
	@Override
	public void downloaDatas(Object... args) {
		// Any download still running is cancelled first, so only the newest request runs.
		cancel();
		String path = createUri(args);
		File cacheFile = getCacheFile(path);
		// Without a cache file for this URI the bundled asset is shown instead.
		if (!cacheFile.exists()) {
			readFromAssert(mContext);
		} else {
			if (mCacheDir != null) {
				// cacheReturned makes the cache be read at most once for this factory; later calls
				// go straight to the network.
				if (!cacheReturned) {
					cacheReturned = true;
					readFromCache(path);
				}
			}
		}
		// A new task is made on every call, because the previous one was cancelled above.
		task = new HttpDownloadTask();
		task.execute(args);
	}

	/**
	 * 设置上下文
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		mContext = context;
	}
}
