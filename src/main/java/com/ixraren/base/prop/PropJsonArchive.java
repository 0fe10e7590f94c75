/*
 * Keeps a two-level string map, from group to key to value, as pretty-printed UTF-8 JSON in a
 * single file using Gson. Loading merges into a caller-supplied map. Any exception during loading
 * or saving is logged as a warning and not rethrown.
 */
package com.ixraren.base.prop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixraren.base.debug.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Map;

public class PropJsonArchive extends PropArchive {

	private static final String TAG = "PropJsonArchive";
 
 
	private File mFile;
 
	public PropJsonArchive(File file) {
		this.mFile = file;
	}
	
 

	@Override
	public void load(Map<String, Map<String, String>> map,
			boolean override) {
		try (FileInputStream in = new FileInputStream(mFile)) {
			Gson gson = new Gson();
			// The target type is only the runtime class of the given map, so Gson receives no
			// generic type information.
			Map<String, Map<String, String>> newmap  = gson.fromJson(new InputStreamReader( in, "UTF-8")
				, map.getClass());
			putAll(map, newmap, override);
		} catch (Exception e) {
			// A missing or unparsable file leaves map untouched, because putAll is never reached.
			Log.w(TAG, "load " + mFile, e);
		} 
	}

	@Override
	public void save(Map<String, Map<String, String>> map) {
		try (FileOutputStream out = new FileOutputStream(mFile)) {
			PrintStream s = new PrintStream(out, false, "UTF-8");
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			s.write(gson.toJson(map).getBytes("UTF-8"));
			s.flush();
			s.close();
		} catch (Exception e) {
			Log.w(TAG, "save " + mFile, e);
		}
	}


}
