package com.ixraren.tv.utils;

import java.net.NetworkInterface;

/**
 * Network facts of the device.
 */
public class UtilsNetwork extends AbsUtil
{
	/**
	 * The wired (eth0), else the wireless (wlan0) hardware address as "aa:bb:..", "" when neither
	 * can be read.
	 */
	public static String getMacAddress()
	{
		for (String name : new String[] { "eth0", "wlan0" })
		{
			try
			{
				NetworkInterface ni = NetworkInterface.getByName(name);
				byte[] mac = ni != null ? ni.getHardwareAddress() : null;
				if (mac != null && mac.length > 0)
				{
					StringBuilder sb = new StringBuilder();
					for (byte b : mac)
					{
						if (sb.length() > 0)
						{
							sb.append(':');
						}
						sb.append(String.format("%02x", b & 0xff));
					}
					return sb.toString();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return "";
	}
}
