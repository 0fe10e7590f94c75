package com.zalnera.atv.sports.webcontrol;

import com.zalnera.atv.sports.model.IUnconfusable;

/**
 * One external video stream of a web control command (WebControlCommandBean.streams).
 */
public class ExternalVideoStreamBean implements IUnconfusable {
}
