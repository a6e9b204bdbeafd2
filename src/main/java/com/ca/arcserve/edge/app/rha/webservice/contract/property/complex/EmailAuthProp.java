package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * Mail server authentication and mail proxy settings, held in public fields.
 */
public class EmailAuthProp extends AbstractProp
{
	private static final long serialVersionUID = 1L;

	public boolean mailAuEnable = false;
	public String mailAuthAccount = "";
	public String mailAuthPassword = "";
	public boolean mailProxyEnable = false;
	public String mailProxyServer = "";
	public int mailProxyPort = 0;
	public String mailProxyAccount = "";
	public String mailProxyPassword = "";

	public EmailAuthProp()
	{
		super(PropConstants.PropType.TYPE_EMAIL_AUTH_T);
	}

	public EmailAuthProp(String id)
	{
		this();
		setId(id);
	}

	/**
	 * Copies the mail settings of source; id, type and value stay as they are.
	 */
	public void copy(EmailAuthProp source)
	{
		mailAuEnable = source.mailAuEnable;
		mailAuthAccount = source.mailAuthAccount;
		mailAuthPassword = source.mailAuthPassword;
		mailProxyEnable = source.mailProxyEnable;
		mailProxyServer = source.mailProxyServer;
		mailProxyPort = source.mailProxyPort;
		mailProxyAccount = source.mailProxyAccount;
		mailProxyPassword = source.mailProxyPassword;
	}

	/**
	 * 0 when the other holds the same mail settings; id and value are not compared. A property
	 * of another kind compares as a plain property.
	 */
	@Override
	public int compare(AbstractProp other)
	{
		if (!(other instanceof EmailAuthProp))
		{
			return super.compare(other);
		}
		EmailAuthProp o = (EmailAuthProp) other;
		if (mailAuEnable != o.mailAuEnable)
		{
			return mailAuEnable ? 1 : -1;
		}
		if (mailProxyEnable != o.mailProxyEnable)
		{
			return mailProxyEnable ? 1 : -1;
		}
		if (mailProxyPort != o.mailProxyPort)
		{
			return mailProxyPort - o.mailProxyPort;
		}
		int result = compareStrings(mailAuthAccount, o.mailAuthAccount);
		if (0 == result)
		{
			result = compareStrings(mailAuthPassword, o.mailAuthPassword);
		}
		if (0 == result)
		{
			result = compareStrings(mailProxyServer, o.mailProxyServer);
		}
		if (0 == result)
		{
			result = compareStrings(mailProxyAccount, o.mailProxyAccount);
		}
		if (0 == result)
		{
			result = compareStrings(mailProxyPassword, o.mailProxyPassword);
		}
		return result;
	}
}
