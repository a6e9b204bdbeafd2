/*
 * Gives the enum name that selects a property's allowed value list.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop;

public interface IPropEnum
{
	String getEnumName();
}
