/*
 * Sink that accepts values and returns an annotated copy through withAnnotations.
 */
package f.a.listener;

import java.lang.annotation.Annotation;

public abstract interface AnnotatedSink<T>
{
  public abstract AnnotatedSink<T> withAnnotations(Annotation... annotations);
  
  public abstract void accept(T value);
}
