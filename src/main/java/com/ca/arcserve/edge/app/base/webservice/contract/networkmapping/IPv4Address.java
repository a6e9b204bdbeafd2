package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;

/**
 * An IPv4 address in dotted decimal form, 0.0.0.0 until set.
 */
public class IPv4Address implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int[] parts = new int[4];

	public IPv4Address()
	{
	}

	/**
	 * Text that is not a valid address leaves 0.0.0.0.
	 */
	public IPv4Address(String address)
	{
		setByString(address);
	}

	/**
	 * Sets the address from text such as "192.168.0.1". Returns false, and leaves the address
	 * unchanged, when the text is not four dot-separated numbers from 0 to 255.
	 */
	public boolean setByString(String address)
	{
		if (address == null)
		{
			return false;
		}
		String[] texts = address.trim().split("\\.", -1);
		if (texts.length != 4)
		{
			return false;
		}
		int[] values = new int[4];
		for (int i = 0; i < 4; i++)
		{
			String text = texts[i];
			if (text.isEmpty() || text.length() > 3)
			{
				return false;
			}
			int value = 0;
			for (int j = 0; j < text.length(); j++)
			{
				char c = text.charAt(j);
				if (c < '0' || c > '9')
				{
					return false;
				}
				value = value * 10 + (c - '0');
			}
			if (value > 255)
			{
				return false;
			}
			values[i] = value;
		}
		parts = values;
		return true;
	}

	@Override
	public String toString()
	{
		return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
	}
}
