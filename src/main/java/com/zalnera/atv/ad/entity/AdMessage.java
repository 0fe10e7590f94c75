/*
 * Generic message carrier holding a MyMsgCode, two int arguments and eight untyped object slots,
 * all public fields that callers fill in directly.
 */
package com.zalnera.atv.ad.entity;

public class AdMessage {

    public MyMsgCode code;
	public int arg1;
	public int arg2;
	public Object obj;
	public Object obj2;
	public Object obj3;
	
	public Object extraObj1;
	public Object extraObj2;
	public Object extraObj3;
	public Object extraObj4;
	public Object extraObj5;
	
	public AdMessage(){
		// arg2 starts at -1, while arg1 keeps the int default of 0.
		arg2 = -1;
        long time = System.currentTimeMillis();
	}
	
	public static int POOL_SIZE = 30;

	static {
		AdMessage[] pool = new AdMessage[POOL_SIZE];
	}

	/**
	 * Prints code, arg1, arg2 and obj to obj3, writing null for empty slots; the five extraObj
	 * fields are left out of the text.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[code:").append(code)
			.append(",arg1:").append(arg1)
			.append(",arg2:").append(arg2)
			.append(",obj").append((obj == null ? "null" : obj.toString()))
			.append(",obj2:").append((obj2 == null ? "null" : obj2.toString()))
			.append(",obj3:").append((obj3 == null ? "null" : obj3.toString()));
		return sb.toString();
	}

}
