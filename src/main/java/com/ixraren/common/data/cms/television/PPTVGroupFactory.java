/*
 * Reuses the group list parsing with a fixed category URL; the default groupId of 0 makes it
 * expect a data array.
 */
package com.ixraren.common.data.cms.television;

import com.ixraren.common.data.utils.UriUtils;

public class PPTVGroupFactory extends TVGroupFactory {
	@Override
	protected String createUri(Object... params) {
		String file = UriUtils.CmsHost + "ppchoice/category?version=1.0";
		return file;
	}
}
