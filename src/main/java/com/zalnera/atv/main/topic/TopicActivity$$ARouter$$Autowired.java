/*
 * Fills TopicActivity's topicId and topicType when ARouter injects it, reading the "topic_id" and
 * "topic_type" string extras from the activity's launching intent.
 */
package com.zalnera.atv.main.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TopicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicActivity substitute = (TopicActivity)target;
    // A missing extra gives null, which overwrites the empty-string default that topicType starts
    // with.
    substitute.topicId = substitute.getIntent().getStringExtra("topic_id");
    substitute.topicType = substitute.getIntent().getStringExtra("topic_type");
  }
}
