/*
 * Iterable sink: combines Iterable and Sink over the same element type.
 */
package f.a.collect;

import sinks.base.Sink;

public abstract interface ItemSink<T>
  extends Iterable<T>, Sink<T>
{
}
