/*
 * Carries licence data both ways between a client and a control service: the key to register and,
 * in the answer, its registration state, description, times, days left and the four flags HA, AR,
 * app and FS. The class only stores values and checks none, so an answer with registered false can
 * still carry times and flags.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Licence of a control service. The client fills name, key and company to register a key;
 * the server answers with the rest. Times are in milliseconds since 1970.
 */
public class ControlServiceLicsenceInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String controlServiceName;
	private String licenceKey;
	private String companyName;
	private boolean registered;
	private String licenseDescprition;
	/**
	 * BigInteger lets a time be null when it is not given; longValue() turns a millisecond count
	 * into a long that java.util.Date accepts.
	 */
	private java.math.BigInteger mntTime;
	private java.math.BigInteger expTime;
	/**
	 * A separate int count, stored as sent and not worked out here from expTime. Nothing keeps the
	 * two in step.
	 */
	private int licenseDaysToExpire;
	/**
	 * The four flags are independent, so any mix of them can be set, including none. The setters
	 * take the same spellings, for example setHA for HA.
	 */
	private boolean HA;
	private boolean AR;
	private boolean app;
	private boolean FS;

	public ControlServiceLicsenceInfo()
	{
	}

	public String getControlServiceName()
	{
		return controlServiceName;
	}

	public void setControlServiceName(String controlServiceName)
	{
		this.controlServiceName = controlServiceName;
	}

	public String getLicenceKey()
	{
		return licenceKey;
	}

	public void setLicenceKey(String licenceKey)
	{
		this.licenceKey = licenceKey;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public boolean isRegistered()
	{
		return registered;
	}

	public void setRegistered(boolean registered)
	{
		this.registered = registered;
	}

	public String getLicenseDescprition()
	{
		return licenseDescprition;
	}

	public void setLicenseDescprition(String licenseDescprition)
	{
		this.licenseDescprition = licenseDescprition;
	}

	public java.math.BigInteger getMntTime()
	{
		return mntTime;
	}

	public void setMntTime(java.math.BigInteger mntTime)
	{
		this.mntTime = mntTime;
	}

	public java.math.BigInteger getExpTime()
	{
		return expTime;
	}

	public void setExpTime(java.math.BigInteger expTime)
	{
		this.expTime = expTime;
	}

	public int getLicenseDaysToExpire()
	{
		return licenseDaysToExpire;
	}

	public void setLicenseDaysToExpire(int licenseDaysToExpire)
	{
		this.licenseDaysToExpire = licenseDaysToExpire;
	}

	public boolean isHA()
	{
		return HA;
	}

	public void setHA(boolean HA)
	{
		this.HA = HA;
	}

	public boolean isAR()
	{
		return AR;
	}

	public void setAR(boolean AR)
	{
		this.AR = AR;
	}

	public boolean isApp()
	{
		return app;
	}

	public void setApp(boolean app)
	{
		this.app = app;
	}

	public boolean isFS()
	{
		return FS;
	}

	public void setFS(boolean FS)
	{
		this.FS = FS;
	}
}
