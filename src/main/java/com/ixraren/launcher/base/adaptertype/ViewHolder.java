package com.ixraren.launcher.base.adaptertype;

/**
 * 收敛类型，作为{@link Item}的泛型参数类型
 */
public interface ViewHolder {
}
