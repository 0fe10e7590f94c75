/*
 * Combines the page, video, route and extra voice action interfaces into one type.
 */
package com.ixraren.tvsports.voice;

public interface VoiceControlAction extends VoicePageAction, VoiceVideoAction, VoiceRouteAction, VoiceExtraAction {
}
