package com.ixraren.common.data.photopush;

import java.util.List;

/**
 * Filled by PhotoPushGetCarouseFactory: the status code and the carousel image urls.
 */
public class CarouseInfo {

	int statusCode;
	List<String> result;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public void setResult(List<String> result) {
		this.result = result;
	}
}
