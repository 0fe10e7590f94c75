package com.ixraren.common.data.advert;

/**
 * The start-up ad chart answer StartAdPosterFactory asks for (filled by Gson); no caller reads
 * its fields.
 */
public class StartAdInfo {
}
