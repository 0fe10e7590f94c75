/*
 * Binds the generic RootBean type parameter to a plain String.
 */
package com.zalnera.atv.common.bean.moke.feedback;

import com.zalnera.atv.common.bean.RootBean;

public class FeedbackData extends RootBean<String> {
}
