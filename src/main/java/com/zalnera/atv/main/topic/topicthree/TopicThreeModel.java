/*
 * Marker interface with no methods, implemented by TopicThreeDataModel.
 */
package com.zalnera.atv.main.topic.topicthree;

public interface TopicThreeModel {
}
