package com.zalnera.atv.usercenter.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import e.a.a.a.b.a_2;

public class SignMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.b().a(SerializationService.class);
    SignMainActivity substitute = (SignMainActivity)target;
    // A missing extra leaves the field null, and onCreate then sends an empty code.
    substitute.boxAwardCode = substitute.getIntent().getStringExtra("boxAwardCode");
  }
}
