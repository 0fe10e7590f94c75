package com.zalnera.atv.common.bean.detail;


/**
 * Response bean (filled by Gson).
 */
public class CharacterResponse {
}
