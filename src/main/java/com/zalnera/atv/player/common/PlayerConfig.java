package com.zalnera.atv.player.common;

public class PlayerConfig {

    public static String primaryValue = "";

    public static String secondaryValue = "";

    public static String tertiaryValue = "";

}
