/*
 * Handles a routed ParseRequest after the parser injects itself through setParser.
 */
package com.selterel.chat.parse;

/**
 * @解析类型：解析某一类（或多类）格式消息
 */
public interface MessageHandler<M> {
    void handle(ParseRequest<M> request);

    void setParser(MessageParser parser);
}
