package com.ixraren.protocols.databean.epg.bean;

import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;

/**
 * The older name of the parsed play data of one programme (its id, title, urls per definition,
 * pay type, trial length, inner logo and error): the present core's PPMediaSourceBean, which
 * VideoProps still keeps under the name upperPlayObj. UpperPlayObj.InnerLogoObj is its InnerLogoObj.
 */
public class UpperPlayObj extends PPMediaSourceBean {
}
