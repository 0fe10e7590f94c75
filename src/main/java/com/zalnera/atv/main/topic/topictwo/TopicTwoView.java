/*
 * Interface with no methods, implemented by TopicTwoFragment.
 */
package com.zalnera.atv.main.topic.topictwo;

public interface TopicTwoView {
}
