package com.zalnera.atv.common.arouter.service;

import android.os.PersistableBundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalnera.atv.common.state.core.BaseState;

/**
 * Vendor (Sony) business service, routed at "/sony/service". SonyServiceFacade forwards to it
 * when a provider is registered.
 */
public interface SonyService extends IProvider {

    void init();

    void saveState(PersistableBundle state);

    void addListener(BaseState listener);

    void removeListener(BaseState listener);

    void handleUrl(String url);

    void reset();

    boolean isAgreementAccepted();
}
