/*
 * Serializable response wrapper whose single data field carries one topic's details.
 */
package com.ixraren.common.data.cms.topic;

import java.io.Serializable;

public class TopicDetailObj implements Serializable {

    private static final long serialVersionUID = 1L;

    public TopicListObj data;
}
