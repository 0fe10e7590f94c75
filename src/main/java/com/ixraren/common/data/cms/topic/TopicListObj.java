package com.ixraren.common.data.cms.topic;

import java.io.Serializable;

/**
 * The topic detail held in TopicDetailObj.data (filled by Gson); no caller reads its fields.
 */
public class TopicListObj implements Serializable {

    private static final long serialVersionUID = 1L;
}
