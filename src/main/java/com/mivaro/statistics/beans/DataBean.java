package com.mivaro.statistics.beans;

/**
 * A socket record collected into SNInstrumentation.mSocketList; its toString is the record sent.
 */
public interface DataBean {
}
