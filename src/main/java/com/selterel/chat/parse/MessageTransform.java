/*
 * Rewrites requests for the one type that getKey returns.
 */
package com.selterel.chat.parse;

/**
 * @解析消息数据转换
 */
public interface MessageTransform {
    ParseRequest transform(ParseRequest request);

    String getKey();
}
