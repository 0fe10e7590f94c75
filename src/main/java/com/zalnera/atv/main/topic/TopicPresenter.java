/*
 * Contract for asking that a topic be loaded by id and type.
 */
package com.zalnera.atv.main.topic;

public interface TopicPresenter {

    void loadTopic(String id, String type);
}
