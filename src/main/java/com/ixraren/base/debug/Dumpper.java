package com.ixraren.base.debug;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Writes the state of objects for dumpsys: one "name = value" line per field, under the current
 * prefix. Values that are Dumpable dump their own fields one level deeper while the detail level
 * allows it ("-d N" among the dump arguments sets the level; 0 when not given).
 */
public class Dumpper {

    private static final String INDENT = "  ";

    private final PrintWriter mWriter;
    private final int mDetail;
    private String mPrefix = "";
    private int mDepth = 0;

    public Dumpper(FileDescriptor fd, PrintWriter writer, String[] args) {
        this(writer, parseDetail(args));
    }

    public Dumpper(PrintWriter writer, int detail) {
        mWriter = writer;
        mDetail = detail;
    }

    private static int parseDetail(String[] args) {
        if (args != null) {
            for (int i = 0; i + 1 < args.length; i++) {
                if ("-d".equals(args[i])) {
                    try {
                        return Integer.parseInt(args[i + 1]);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    public PrintWriter writer() {
        return mWriter;
    }

    public String prefix() {
        return mPrefix;
    }

    public int detail() {
        return mDetail;
    }

    public void dump(String name, Object value) {
        if (value instanceof Dumpable && mDepth < mDetail) {
            mWriter.println(mPrefix + name + ":");
            dumpChild((Dumpable) value);
        } else {
            mWriter.println(mPrefix + name + " = " + value);
        }
    }

    public void dump(Object value) {
        if (value instanceof Dumpable) {
            ((Dumpable) value).dump(this);
        } else {
            mWriter.println(mPrefix + value);
        }
    }

    private void dumpChild(Dumpable value) {
        String prefix = mPrefix;
        mPrefix = prefix + INDENT;
        mDepth++;
        try {
            value.dump(this);
        } finally {
            mDepth--;
            mPrefix = prefix;
        }
    }
}
