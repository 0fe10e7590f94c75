/*
 * Reports whether a host name resolves to an address, running the lookup on a separate thread and
 * reading its result after a fixed one-second wait.
 */
package com.zalnera.android.util;

import java.net.InetAddress;

/**
 * 通过DNS解析地址判断服务器是否可达
 */
public class DnsTest {

	/**
	 * 判断服务是否可达
	 * @param servAddr 服务主机名
	 * @return 可达true，不可达false
	 */
	public boolean testDNS(String servAddr) {
		boolean success = false;
		
		try {
			DNSResolver dnsRes = new DNSResolver(servAddr);
			Thread t = new Thread(dnsRes);
			t.start();
			// The thread is never joined: a lookup slower than one second reads as unreachable,
			// and the thread keeps running.
			Thread.sleep(1000);  // sleep 1s 等待dns解析
			
			InetAddress inetAddr = dnsRes.get();
			if (inetAddr != null) {
				// 解析到IP地址，是可达的
				success = true;
			}
		} catch (Exception e) {
			// 未知异常也当未解析到IP，即不可达
		}
		
		return success;
	}
	
	private class DNSResolver implements Runnable {
		private String domain;
		private InetAddress inetAddr;
		
		public DNSResolver(String domain) {
			this.domain = domain;
		}
		
		@Override
		public void run() {
			try {
				InetAddress addr = InetAddress.getByName(domain);
				set(addr);
			} catch (Exception e) {}
		}
		
		/**
		 * Both accessors lock the resolver so the address written on the lookup thread is visible
		 * to the caller.
		 */
		public synchronized void set(InetAddress inetAddr) {
			this.inetAddr = inetAddr;
		}
		
		public synchronized InetAddress get() {
			return this.inetAddr;
		}
		
	}

}
