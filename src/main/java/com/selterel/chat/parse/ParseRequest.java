/*
 * Mutable carrier for the raw text, resolved type, flag and parsed data.
 */
package com.selterel.chat.parse;

public class ParseRequest<M> {
    public String raw;
    public String type;
    public boolean flagged;
    public M data;
}
