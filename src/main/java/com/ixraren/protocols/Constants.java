package com.ixraren.protocols;

import com.ixraren.ottplayer.app.Constants.ProductDataLevel;

/**
 * Constants of the player protocols: the service level (SIT/PRE/PRD) whose hosts the data urls
 * use.
 */
public class Constants {

    public static ProductDataLevel HOST_LEVEL = ProductDataLevel.PRD;
}
