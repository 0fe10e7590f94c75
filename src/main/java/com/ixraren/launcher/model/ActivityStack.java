package com.ixraren.launcher.model;

/**
 * 类名称：ActivityStack  
 * 类描述：管理管理所有Activity集合 
 */
public final class ActivityStack extends com.ixraren.common.data.base.mode.ActivityStack{

}
