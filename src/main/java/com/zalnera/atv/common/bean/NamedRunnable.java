/*
 * Runnable base that carries a public name; each subclass supplies run.
 */
package com.zalnera.atv.common.bean;

/**
 * 执行具体线程逻辑信息
 *
 */
public abstract class NamedRunnable implements Runnable {
    public String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

}
