package com.ixraren.common.data.cms.topic;

import java.io.Serializable;

/**
 * One topic of TopicObjList.data (filled by Gson); no caller reads its fields.
 */
public class TopicObj implements Serializable {

    private static final long serialVersionUID = 1L;
}
