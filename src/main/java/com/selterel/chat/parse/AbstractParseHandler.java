/*
 * Base handler that turns a ParseRequest into a Result2 and passes it back to its MessageParser
 * for dispatch. handle uses request.data when a transform already set it, and otherwise calls the
 * subclass's parseData on the raw text. deliver stores the value, builds the result and drops it
 * unless it has both a non-empty type and non-null data. setParser must be called before handle,
 * or handle does nothing.
 */
package com.selterel.chat.parse;

/**
 * @解析类型：解析某一类（或多类）格式消息
 */
public abstract class AbstractParseHandler<M> implements MessageHandler<M> {

    protected MessageParser parser;

    public AbstractParseHandler() {
        new EmptyResult<>();
    }

    @Override
    public void handle(ParseRequest<M> request) {
        if (parser == null || request == null) {
            return;
        }
        try {
            if (request.data != null) {
                deliver(request, request.data);
            } else {
                deliver(request, parseData(request.raw));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract M parseData(String raw);

    protected Result2 buildResult(ParseRequest<M> request) {
        Result2<M> result = new Result2<>(request.type, request.data);
        result.setFlag(request.flagged);
        result.setTag(request.raw);
        return result;
    }

    private void deliver(ParseRequest request, M data) {
        request.data = data;
        Result2 result = buildResult(request);
        if (result == null || !result.isValid()) {
            return;
        }

        parser.dispatch(result, shouldNotify());
    }

    @Override
    public void setParser(MessageParser parser) {
        this.parser = parser;
    }

    protected Boolean shouldNotify() {
        return true;
    }
}
