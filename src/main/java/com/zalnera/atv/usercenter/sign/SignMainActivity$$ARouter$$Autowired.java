/*
 * Copies the boxAwardCode string extra from a SignMainActivity's intent into its field when
 * ARouter injection runs, which SignMainActivity triggers in onCreate; a missing extra leaves the
 * field null.
 */
package com.zalnera.atv.usercenter.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SignMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignMainActivity substitute = (SignMainActivity)target;
    substitute.boxAwardCode = substitute.getIntent().getStringExtra("boxAwardCode");
  }
}
