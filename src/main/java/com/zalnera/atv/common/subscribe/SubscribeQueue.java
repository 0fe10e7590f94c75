package com.zalnera.atv.common.subscribe;

/**
 * Queue state of the subscription prompts: canShow is set again when a prompt
 * (SubscribePromptDialog) is closed, so the next one may be shown.
 */
public class SubscribeQueue {

    public static boolean canShow = true;
}
