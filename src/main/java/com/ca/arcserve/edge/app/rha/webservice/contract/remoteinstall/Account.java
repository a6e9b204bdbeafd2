/*
 * A username and password pair compared by value; the shared LocalSystemAccount constant has an
 * empty password.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.io.Serializable;

public class Account implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final Account LocalSystemAccount = new Account("LocalSystem", "");

	private String username = "";
	private String password = "";

	public Account()
	{
	}

	public Account(String username, String password)
	{
		this.username = username;
		this.password = password;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof Account))
		{
			return false;
		}
		Account other = (Account) obj;
		// Both fields must match, with null equal only to null through same.
		return same(username, other.username) && same(password, other.password);
	}

	@Override
	public int hashCode()
	{
		// Hashes the username alone, which stays consistent with equals because equal accounts
		// share a username.
		return (username == null) ? 0 : username.hashCode();
	}

	/**
	 * Null-safe equality used here and by InstallationSettings.equals.
	 */
	static boolean same(Object a, Object b)
	{
		return (a == null) ? (b == null) : a.equals(b);
	}
}
