/*
 * Mirrors a stream-check response, in which a code and message wrap a StreamCheckBean that
 * describes one device's stream support. Every field has a plain getter and setter, so the object
 * can be filled by a mapper or by hand.
 */
package com.ixraren.tvsports.model;

public class StreamCheckResult {
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public StreamCheckBean getData() {
		return data;
	}
	public void setData(StreamCheckBean data) {
		this.data = data;
	}



	private int code;
	private String msg;
	private StreamCheckBean data;
	
	
	public static class StreamCheckBean{
		private String equipmentNumber;
		private boolean exist;
		/**
		 * Both status fields start at -1, so a value that is never set stays -1 and reads
		 * differently from an explicit 0.
		 */
		private int stream4KStatus =-1;
		private int streamh256Status = -1;
		public String getEquipmentNumber() {
			return equipmentNumber;
		}
		public void setEquipmentNumber(String equipmentNumber) {
			this.equipmentNumber = equipmentNumber;
		}
		public boolean isExist() {
			return exist;
		}
		public void setExist(boolean exist) {
			this.exist = exist;
		}
		/**
		 * The parameter's lowercase k makes its name differ from the field's, which is why the
		 * assignment works without this.
		 */
		public void setStream4KStatus(int stream4kStatus) {
			stream4KStatus = stream4kStatus;
		}
		public int getStream4KStatus() {
			return stream4KStatus;
		}
		public void setStreamh256Status(int streamh256Status) {
			this.streamh256Status = streamh256Status;
		}
		public int getStreamh256Status() {
			return streamh256Status;
		}

		/**
		 * The output starts with the outer class name even though it prints only this bean's
		 * fields.
		 */
		public String toString(){
			StringBuilder sb = new StringBuilder();
			sb.append("StreamCheckResult [");
			sb.append("equipmentNumber="+equipmentNumber);
			sb.append(", exist="+exist);	
			sb.append(", stream4KStatus="+stream4KStatus);
			sb.append(", streamh256Status="+streamh256Status);
			return sb.toString();
		}
	}
}
