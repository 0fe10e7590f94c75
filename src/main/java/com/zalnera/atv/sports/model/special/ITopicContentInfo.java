/*
 * Read-only view of a topic or league content entry, shared by the items shown in topic lists.
 */
package com.zalnera.atv.sports.model.special;

/**
 * 主题/联赛 内容接口
 */

public interface ITopicContentInfo {
    String getDurationSecond();

    String getId();

    String getImgUrl();

    String getTitle();

    String getType();

    String getChannelId();

    boolean getPay();
}
