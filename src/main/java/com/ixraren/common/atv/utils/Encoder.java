package com.ixraren.common.atv.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 共有加密类的基类
 */
public interface Encoder {

	/**
	 * 编码接口
	 *
	 * @return 返回错误码，0表示成功，其他表示错误码
	 */
	public int encode(byte[] srcBuf, int offset, int size,
			OutputStream out_stream) throws IOException;

	/**
	 * 解码接口
	 *
	 * @return 返回错误码，0表示成功，其他表示错误码
	 */
	public int decode(String srcStr, OutputStream out_stream)
			throws IOException;

	/**
	 * 解码接口
	 *
	 * @return 返回错误码，0表示成功，其他表示错误码
	 */
	public int decode(byte[] srcBuff, int offset, int size,
			OutputStream out_stream) throws IOException;
}
