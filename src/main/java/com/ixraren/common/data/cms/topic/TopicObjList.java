/*
 * Serializable wrapper whose data field holds the list of topics.
 */
package com.ixraren.common.data.cms.topic;

import java.io.Serializable;
import java.util.List;

public class TopicObjList implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<TopicObj> data;
}
