package com.fenmevik.data;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * State is static, so every instance shares one token stream. Open() on any instance restarts it
 * for all.
 */
public class SearchTokenizer {

    static final String TAG = "SearchTokenizer";
    private static final boolean DEBUG = false;


    private static Context sAppContext;

    private static Tokenizer sTokenizer;

    private static ListIterator<String> mIterator;

    /**
     * Stays null until setAppContext() has been called. After that it is created once and reused.
     */
    private static synchronized Tokenizer getTokenizer() {
        if (sTokenizer == null) {
            if (sAppContext != null) {
                sTokenizer = new Tokenizer(sAppContext);
            }
        }

        return sTokenizer;
    }

    public SearchTokenizer() {
    }

    /**
     * Sets the application context used to create the tokenizer.
     *
     * @param appContext Application context
     */
    public static void setAppContext(Context appContext) {
        sAppContext = appContext;
    }

    /**
     * Creates a token stream for the given text.
     *
     * @param text The input text
     */
    public int Open(String text) {
        // Always returns 0. Null or empty text leaves no iterator, so Next() returns null at once.
        mIterator = null;
        if ((text != null) && (text.length() != 0)) {
            // Use the tokenizer if available
            List<String> tokens = null;
            Tokenizer tokenizer = getTokenizer();
            if (tokenizer != null) {
                tokens = tokenizer.tokenize(text);
            }

            // If no tokens are returned then fall back to splitting on spaces
            if ((tokens == null) || (tokens.isEmpty())) {
                // Leading whitespace yields an empty first token: " foo bar" gives "", "foo" and
                // "bar".
                tokens = Arrays.asList(text.split("\\s+"));
            }

            // Create list iterator
            if ((tokens != null) && (!tokens.isEmpty())) {
                // Whitespace-only text splits to an empty array, so no iterator is set.
                mIterator = tokens.listIterator();
            }
        }

        return 0;
    }

    /**
     * Closes this token stream.
     */
    public int Close() {
        mIterator = null;
        return 0;
    }

    /**
     * Returns the next token from this stream.
     */
    public String Next() {
        String token = null;
        // Null marks the end of the stream or that no stream is open.
        if ((mIterator != null) && (mIterator.hasNext())) {
            token = mIterator.next();
        }

        return token;
    }
}
