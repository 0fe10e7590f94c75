/*
 * Returns true for message types the parser drops before any transform.
 */
package com.selterel.chat.parse;

/**
 * @解析不处理的消息匹配者
 */
public interface MessageMatcher {
    boolean matches(String type);
}
