/*
 * Serializable wrapper that exposes a list of topic objects through a public field.
 */
package com.ixraren.common.atv.cms.topic;

import com.ixraren.common.data.cms.topic.TopicObj;

import java.io.Serializable;
import java.util.List;

public class TopicObjList implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<TopicObj> data;
}
