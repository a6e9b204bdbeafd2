package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * The registry keys synchronized from a host (id REG_KEYS_LIST), one object for the 64-bit and
 * one for the 32-bit registry view.
 */
public class RegKeyProp extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	public PropMultientryEx<String> regList = new PropMultientryEx<String>();

	private boolean reg64 = true;

	public RegKeyProp()
	{
		setId(PropConstants.XmcObjectIds.REG_KEYS_LIST);
	}

	public boolean isReg64()
	{
		return reg64;
	}

	public void setReg64(boolean reg64)
	{
		this.reg64 = reg64;
	}

	/**
	 * Besides the tree, the registry view and the key lists must match.
	 */
	@Override
	public int compare(AbstractObject other)
	{
		int result = super.compare(other);
		if (0 != result || !(other instanceof RegKeyProp))
		{
			return result;
		}
		RegKeyProp o = (RegKeyProp) other;
		if (reg64 != o.reg64)
		{
			return reg64 ? 1 : -1;
		}
		return regList.compare(o.regList);
	}
}
