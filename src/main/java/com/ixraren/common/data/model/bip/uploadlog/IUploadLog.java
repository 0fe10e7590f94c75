/*
 * Contract for uploaders whose uploadLog starts a log upload, with upload result code constants.
 */
package com.ixraren.common.data.model.bip.uploadlog;

public interface IUploadLog {

	public final static int UPLOAD_SC_SUCCESS  = 1;
	public final static int UPLOAD_SC_FAILED = 2;
	public final static int UPLOAD_SC_NEXT = 3;
	public void uploadLog();

}
