/*
 * Plain holder for a delay, an interval and a maximum count as ints, plus a result code and a
 * server signature. The ints stay 0 until they are set. PaymentDao.pollPolicyQuery returns this
 * type from its parser.
 */
package com.zalmevik.hitvganme.sdk.net;

public class PollPolicyReply extends ChcaDataReply {
	private static final long serialVersionUID = -143618675003460548L;
	private int delay;
	private int interval;
	private int maxTimes;
	private String resultCode;
	private String signatureServer;

    public int getDelay() {
		return delay;
	}

	public int getInterval() {
		return interval;
	}

	public int getMaxTimes() {
		return maxTimes;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getSignatureServer() {
		return signatureServer;
	}

	public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSignatureServer(String signatureServer) {
        this.signatureServer = signatureServer;
    }

}
