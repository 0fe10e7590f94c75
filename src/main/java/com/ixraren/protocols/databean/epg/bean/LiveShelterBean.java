package com.ixraren.protocols.databean.epg.bean;

/**
 * The shelter (cover logo) data of a live stream, handed to the player view as it is
 * (IBaseView.setLiveShelterLogo).
 */
public class LiveShelterBean {
}
