/*
 * Carries a user name, password, domain and a superPermission flag for a scenario operation.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class CredentialOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	/**
	 * The three strings start empty rather than null, so an unset credential goes out as empty
	 * text. The setters still accept null.
	 */
	private String userName = "";
	private String password = "";
	private String domainName = "";
	private boolean superPermission;

	public CredentialOpParams()
	{
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getDomainName()
	{
		return domainName;
	}

	public void setDomainName(String domainName)
	{
		this.domainName = domainName;
	}

	public boolean isSuperPermission()
	{
		return superPermission;
	}

	public void setSuperPermission(boolean superPermission)
	{
		this.superPermission = superPermission;
	}
}
