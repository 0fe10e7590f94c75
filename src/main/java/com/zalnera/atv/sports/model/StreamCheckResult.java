/*
 * Models a stream-check reply as an envelope of an int code, a message and one nested
 * StreamCheckBean payload, with one getter and one setter per field and no logic beyond storage.
 * The payload records a device number, an existence flag, several int statuses and an
 * Integer-to-Integer map.
 */
package com.zalnera.atv.sports.model;

import java.util.Map;

public class StreamCheckResult {
	/**
	 * Null until setData is called, so a caller chaining getData() into a payload getter must
	 * check it first.
	 */
	private StreamCheckBean data;
	private int code;
	private String msg;
	public int getCode() {
		return code;
	}

	public StreamCheckBean getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(StreamCheckBean data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static class StreamCheckBean {
		private String equipmentNumber;

		private boolean exist;
		/**
		 * stream4KStatus, streamh256Status, onOff and openStatus all start at -1, so a reader can
		 * tell a status never written from one set to 0; exist starts false and the reference
		 * fields start null.
		 */
		private int stream4KStatus = -1;
		private int streamh256Status = -1;
		private int onOff = -1;
		private String validateStreamId;
		private String player;
		private int openStatus = -1;
		/**
		 * The getter returns this same map reference and the setter stores the caller's map, so a
		 * change made through either side is seen by the other.
		 */
		private Map<Integer, Integer> h265Stream;

		public String getEquipmentNumber() {
			return equipmentNumber;
		}

		public Map<Integer, Integer> getH265Stream() {
			return h265Stream;
		}

		public int getOnOff() {
			return onOff;
		}

		public int getOpenStatus() {
			return openStatus;
		}

		public String getPlayer() {
			return player;
		}

		public int getStream4KStatus() {
			return stream4KStatus;
		}

		public int getStreamh256Status() {
			return streamh256Status;
		}

		public String getValidateStreamId() {
			return validateStreamId;
		}

		public boolean isExist() {
			return exist;
		}

		public void setEquipmentNumber(String equipmentNumber) {
			this.equipmentNumber = equipmentNumber;
		}

		public void setExist(boolean exist) {
			this.exist = exist;
		}

		public void setH265Stream(Map<Integer, Integer> h265Stream) {
			this.h265Stream = h265Stream;
		}

		public void setOnOff(int onOff) {
			this.onOff = onOff;
		}

		public void setOpenStatus(int openStatus) {
			this.openStatus = openStatus;
		}

		public void setPlayer(String player) {
			this.player = player;
		}

		/**
		 * The parameter is spelled with a lower-case k, so the bare name on the left resolves to
		 * the field and no this prefix is needed.
		 */
		public void setStream4KStatus(int stream4kStatus) {
			stream4KStatus = stream4kStatus;
		}

		public void setStreamh256Status(int streamh256Status) {
			this.streamh256Status = streamh256Status;
		}

		public void setValidateStreamId(String validateStreamId) {
			this.validateStreamId = validateStreamId;
		}

		@Override
		public String toString() {
			// Lists every payload field by hand, so a field added later must also be added here to
			// appear in the string.
			return "StreamCheckResult [equipmentNumber=" + equipmentNumber
					+ ", exist=" + exist + ", stream4KStatus=" + stream4KStatus
					+ ", streamh256Status=" + streamh256Status + ", onOff="
					+ onOff + ", validateStreamId=" + validateStreamId
					+ ", player=" + player + ", openStatus=" + openStatus
					+ ", h265Stream=" + h265Stream;
		}

	}

}
