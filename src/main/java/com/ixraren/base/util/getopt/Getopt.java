package com.ixraren.base.util.getopt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The arguments of a console command: options ("-d 2", "-v") and the remaining arguments.
 * An option takes the next argument as its value unless that starts with '-'; "--" ends the
 * options.
 */
public class Getopt {
    private final Map<String, String> mOptions = new LinkedHashMap<>();
    private final List<String> mArgv = new ArrayList<>();

    public Getopt(String[] args) {
        boolean options = true;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (options && "--".equals(a)) {
                options = false;
            } else if (options && a.length() > 1 && a.startsWith("-")) {
                String value = i + 1 < args.length && !args[i + 1].startsWith("-") ? args[++i] : "";
                mOptions.put(a.substring(1), value);
            } else {
                mArgv.add(a);
            }
        }
    }

    /** The arguments that are no options, in order. */
    public List<String> getArgv() {
        return Collections.unmodifiableList(mArgv);
    }

    /** The value of option name ("" for a flag), or null when not given. */
    public String getOpt(String name) {
        return mOptions.get(name);
    }
}
