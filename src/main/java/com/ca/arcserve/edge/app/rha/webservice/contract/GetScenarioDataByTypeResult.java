package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import java.util.List;

/**
 * Data of a scenario asked for by ScenarioConstants.ScenarioDataType: an XML or text answer, a
 * property object, or a list whose element type depends on the data type (FileInfo,
 * VolumeInfo, RegistryKey, ...).
 */
public class GetScenarioDataByTypeResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private String stringResult;
	private AbstractObject propertyObject;
	public List dataList;

	public GetScenarioDataByTypeResult()
	{
	}

	public String getStringResult()
	{
		return stringResult;
	}

	public void setStringResult(String stringResult)
	{
		this.stringResult = stringResult;
	}

	public AbstractObject getPropertyObject()
	{
		return propertyObject;
	}

	public void setPropertyObject(AbstractObject propertyObject)
	{
		this.propertyObject = propertyObject;
	}
}
