package com.ixraren.ottplayer.player;

/**
 * The keys of the standard player view for on-demand play: those of LogicUnit, and the keys that
 * collect, pause, resume and seek.
 */
public class VodLogicUnit extends LogicUnit {
    public int[] UNIT_COLLECTION;
    public int[] UNIT_PAUSE;
    public int[] UNIT_RESUME;
    public int[] UNIT_SEEKFORWARD;
    public int[] UNIT_SEEKBACKWARD;
}
