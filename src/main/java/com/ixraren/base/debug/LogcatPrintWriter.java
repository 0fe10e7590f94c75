/*
 * Turns PrintWriter output into error-level log entries: text collects in LogcatWriter's buffer,
 * and each flush logs it as one Log.e entry under the current tag and then clears the buffer.
 */
package com.ixraren.base.debug;

import java.io.PrintWriter;
import java.io.Writer;

public class LogcatPrintWriter extends PrintWriter {

    public LogcatPrintWriter(String tag) {
        super(new LogcatWriter(tag), true);
    }

    public LogcatPrintWriter() {
        super(new LogcatWriter(), true);
    }

    public void setTag(String tag) {
        ((LogcatWriter) out).setTag(tag);
    }

    /**
     * Flushes instead of writing a line separator, so println("abc") logs a single entry "abc"
     * with no trailing newline.
     */
    @Override
    public void println() {
        super.flush();
    }

    private static class LogcatWriter extends Writer {
        private StringBuilder sb = new StringBuilder();
        /**
         * Null with the no-argument constructor until setTag is called.
         */
        private String TAG;

        public LogcatWriter() {
        }

        public LogcatWriter(String tag) {
            this.TAG = tag;
        }

        public void setTag(String tag) {
            this.TAG = tag;
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
            Log.e(TAG, sb.toString());
            sb.setLength(0);
        }

        @Override
        public void write(char[] buf, int offset, int count) {
            sb.append(buf, offset, count);
        }
    }
}
