/*
 * Declares an empty public class with no fields or methods.
 */
package com.bumptech.tvglide.request.target;

public class Placeholder {
}
