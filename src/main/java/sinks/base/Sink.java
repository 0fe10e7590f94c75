package sinks.base;

/**
 * A receiver of items; ItemSink joins it with iteration.
 */
public interface Sink<T> {
}
