package com.ixraren.base.debug;

import android.content.Context;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process's debug console, reached through dumpsys: modules register under a name, and
 * "dumpsys activity ... NAME [-d N]" (the activity's dump arguments) writes that module's state
 * to the dump's file descriptor; with the name "all" every module is written.
 */
public class Console {

    private static Console sInstance;

    private final Map<String, Dumpable> mModules = new LinkedHashMap<>();

    public static synchronized Console getInstance() {
        if (sInstance == null) {
            sInstance = new Console();
        }
        return sInstance;
    }

    public static Console getInstance(Context context) {
        return getInstance();
    }

    public synchronized void registerModule(String name, Dumpable module) {
        mModules.put(name, module);
    }

    /** Runs the dump arguments: args[0] names the module, the rest (e.g. "-d 2") set the detail. */
    public void execute(FileDescriptor fd, String[] args) {
        PrintWriter writer = new PrintWriter(new FileOutputStream(fd));
        try {
            Dumpper dumpper = new Dumpper(fd, writer, args);
            String name = args.length > 0 ? args[0] : "all";
            synchronized (this) {
                if ("all".equals(name)) {
                    for (Map.Entry<String, Dumpable> e : mModules.entrySet()) {
                        dumpper.dump(e.getKey(), e.getValue());
                    }
                } else if (mModules.containsKey(name)) {
                    dumpper.dump(name, mModules.get(name));
                } else {
                    writer.println("No such module: " + name + ", modules: " + mModules.keySet());
                }
            }
        } finally {
            writer.flush();
        }
    }
}
