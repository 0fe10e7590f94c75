package com.ixraren.base.debug;

import android.content.Context;

import com.ixraren.base.util.getopt.Getopt;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process's debug console, reached through dumpsys: modules register under a name, and
 * "dumpsys activity ... NAME [-d N]" (the activity's dump arguments) writes that module's state
 * to the dump's file descriptor; with the name "all" every module is written. A registered
 * command of that name runs instead, with the arguments after the name.
 */
public class Console {

    private static Console sInstance;

    private final Map<String, Dumpable> mModules = new LinkedHashMap<>();
    private final Map<String, Command> mCommands = new LinkedHashMap<>();

    /** A console command: run with the arguments after its name, writing its output. */
    public static abstract class Command {
        public abstract void run(Getopt opts, BufferedReader reader, PrintWriter writer);
    }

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

    public synchronized void registerCommand(String name, Command command) {
        mCommands.put(name, command);
    }

    /** Runs the dump arguments: args[0] names the module, the rest (e.g. "-d 2") set the detail. */
    public void execute(FileDescriptor fd, String[] args) {
        PrintWriter writer = new PrintWriter(new FileOutputStream(fd));
        try {
            Dumpper dumpper = new Dumpper(fd, writer, args);
            String name = args.length > 0 ? args[0] : "all";
            Command command;
            synchronized (this) {
                command = mCommands.get(name);
            }
            if (command != null) {
                // a registered command takes the arguments after its name
                command.run(new Getopt(java.util.Arrays.copyOfRange(args, 1, args.length)),
                        new BufferedReader(new StringReader("")), writer);
                return;
            }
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
