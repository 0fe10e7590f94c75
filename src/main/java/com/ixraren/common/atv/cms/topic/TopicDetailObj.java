/*
 * Serializable wrapper that exposes one topic list object through a public field.
 */
package com.ixraren.common.atv.cms.topic;

import com.ixraren.common.data.cms.topic.TopicListObj;

import java.io.Serializable;

public class TopicDetailObj implements Serializable {

	private static final long serialVersionUID = 1L;
	public TopicListObj data;
}
