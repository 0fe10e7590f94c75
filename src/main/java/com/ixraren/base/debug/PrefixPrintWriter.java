/*
 * Wraps a PrintWriter so each flushed chunk of text is written with a fixed prefix, and chunks
 * starting with a deeper indent are dropped. The Dumpper constructors take the writer, the prefix
 * and that cut-off indent from a Dumpper.
 */
package com.ixraren.base.debug;

import java.io.PrintWriter;
import java.io.Writer;

public class PrefixPrintWriter extends PrintWriter {
    public PrefixPrintWriter(Dumpper dumpper) {
        this(dumpper, "  ");
    }

    public PrefixPrintWriter(Dumpper dumpper, String indent) {
        this(dumpper.writer(), dumpper.prefix(), prefix(indent, dumpper.detail()));
    }

    public PrefixPrintWriter(final PrintWriter pw, final String prefix, final String ignoredPrefix) {
        super(new Writer() {
            private StringBuilder sb = new StringBuilder();
            @Override
            public void close() { }

            @Override
            public void flush() {
                String line = sb.toString();
                sb = new StringBuilder();
                // Because autoflush is on, each println ends one chunk here; a chunk beginning
                // with ignoredPrefix is discarded whole.
                if (!line.startsWith(ignoredPrefix)) {
                    pw.print(prefix + line);
                }
            }

            @Override
            public void write(char[] buf, int offset, int count) {
                sb.append(buf, offset, count);
            }
        }, true);
    }

    /**
     * Builds detail + 2 copies of indent, e.g. "  " with detail 0 gives four spaces; any detail
     * below 0 gives one copy.
     */
    private static String prefix(String indent, int detail) {
        String p = indent;
        while (detail >= 0) {
            p += indent;
            detail -= 1;
        }
        return p;
    }
}
