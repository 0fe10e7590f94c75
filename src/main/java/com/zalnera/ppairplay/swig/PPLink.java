/*
 * An empty class with no fields, methods or constructors declared.
 */
package com.zalnera.ppairplay.swig;

public class PPLink {
}
