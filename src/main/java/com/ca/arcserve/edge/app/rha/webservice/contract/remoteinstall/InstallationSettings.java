/*
 * Settings for a remote installation: the installation account, the service account, the
 * useOldServiceAcount flag and the port. getDefaultSettings builds starting values, clone gives an
 * independent copy, and equals compares all four fields.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.io.Serializable;

/**
 * An Account with an empty username stands for the current control service user.
 */
public class InstallationSettings implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int DEFAULT_PORT = 25000;

	private Account installationAccount;
	private Account serviceAccount;
	private boolean useOldServiceAcount;
	private int port;

	/**
	 * Leaves both accounts null, the flag false and the port 0; getDefaultSettings gives ready
	 * values.
	 */
	public InstallationSettings()
	{
	}

	public static InstallationSettings getDefaultSettings()
	{
		// Both accounts start with empty username and password, so by the class rule they stand
		// for the current control service user; the port is 25000.
		InstallationSettings settings = new InstallationSettings();
		settings.setInstallationAccount(new Account());
		settings.setServiceAccount(new Account());
		settings.setUseOldServiceAcount(false);
		settings.setPort(DEFAULT_PORT);
		return settings;
	}

	/**
	 * A copy that shares no Account with this object.
	 */
	public InstallationSettings clone()
	{
		InstallationSettings copy = new InstallationSettings();
		// copyAccount builds a new Account from username and password, so editing the copy's
		// accounts leaves this object untouched; a null account stays null.
		copy.installationAccount = copyAccount(installationAccount);
		copy.serviceAccount = copyAccount(serviceAccount);
		copy.useOldServiceAcount = useOldServiceAcount;
		copy.port = port;
		return copy;
	}

	private static Account copyAccount(Account account)
	{
		return account == null ? null : new Account(account.getUsername(), account.getPassword());
	}

	public Account getInstallationAccount()
	{
		return installationAccount;
	}

	public void setInstallationAccount(Account installationAccount)
	{
		this.installationAccount = installationAccount;
	}

	public Account getServiceAccount()
	{
		return serviceAccount;
	}

	public void setServiceAccount(Account serviceAccount)
	{
		this.serviceAccount = serviceAccount;
	}

	public boolean isUseOldServiceAcount()
	{
		return useOldServiceAcount;
	}

	public void setUseOldServiceAcount(boolean useOldServiceAcount)
	{
		this.useOldServiceAcount = useOldServiceAcount;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	/**
	 * Settings are equal when their accounts, flag and port are.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof InstallationSettings))
		{
			return false;
		}
		InstallationSettings other = (InstallationSettings) obj;
		// Account.same counts two null accounts as equal and otherwise uses Account.equals.
		return Account.same(installationAccount, other.installationAccount)
				&& Account.same(serviceAccount, other.serviceAccount)
				&& useOldServiceAcount == other.useOldServiceAcount
				&& port == other.port;
	}

	@Override
	public int hashCode()
	{
		// Hashing the port alone gives equal settings equal hashes, since equals requires the same
		// port.
		return port;
	}
}
