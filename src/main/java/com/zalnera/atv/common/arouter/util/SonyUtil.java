package com.zalnera.atv.common.arouter.util;

import android.os.PersistableBundle;

import com.zalnera.atv.common.arouter.listener.SonyVoiceListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sony device features (agreement on first start, "watch next" row, voice control) over
 * SonyServiceFacade; without the Sony service (other devices) they do nothing.
 */
public class SonyUtil {

    private static final SonyUtil INSTANCE = new SonyUtil();

    private final CopyOnWriteArrayList<SonyVoiceListener> voiceListeners = new CopyOnWriteArrayList<>();

    private SonyUtil() {
    }

    public static SonyUtil getIns() {
        return INSTANCE;
    }

    /**
     * True on a Sony device whose user has not accepted the agreement yet.
     */
    public boolean isFirstStart() {
        SonyServiceFacade facade = SonyServiceFacade.getInstance();
        return facade.sonyService != null && !facade.isAgreementAccepted();
    }

    public static void enterAgreementActivity() {
        SonyServiceFacade.openAgreementActivity();
    }

    /**
     * Removes the programme of this link from the "watch next" row.
     */
    public void deleteWatchNextRequest(String link) {
        SonyServiceFacade.getInstance().handleUrl(link);
    }

    /**
     * Adds or updates a "continue watching" entry (title, description, card_image_url, uri).
     */
    public void addWatchNextContinue(PersistableBundle extras) {
        SonyServiceFacade.getInstance().saveState(extras);
    }

    public void registerVoiceListener(SonyVoiceListener listener) {
        if (listener != null && !voiceListeners.contains(listener)) {
            voiceListeners.add(listener);
        }
    }

    public void unregisterVoiceListener(SonyVoiceListener listener) {
        voiceListeners.remove(listener);
    }
}
