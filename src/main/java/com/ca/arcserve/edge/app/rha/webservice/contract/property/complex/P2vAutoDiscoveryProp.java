package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;

/**
 * The external object of a P2V scenario (id EXTERNAL_T); discovered data (volume and machine
 * information documents) is kept as its text properties, one per kind.
 */
public class P2vAutoDiscoveryProp extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	public P2vAutoDiscoveryProp()
	{
		setId(PropConstants.XmcObjectIds.EXTERNAL_T);
	}

	/**
	 * Stores content under the property with id key, replacing an earlier one of that kind.
	 */
	public void addDisoverInfo(String key, String content)
	{
		for (AbstractProp prop : getProperties())
		{
			if (key.equalsIgnoreCase(prop.getId()))
			{
				prop.setValue(content);
				return;
			}
		}
		PropString prop = new PropString();
		prop.setId(key);
		prop.setType(PropConstants.PropType.TYPE_TEXT_T);
		prop.setValue(content);
		appendProperty(prop);
	}
}
