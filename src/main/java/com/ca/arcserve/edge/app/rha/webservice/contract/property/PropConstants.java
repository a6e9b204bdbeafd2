package com.ca.arcserve.edge.app.rha.webservice.contract.property;

// SKELETON: to be filled by its owner
public class PropConstants implements java.io.Serializable {
	// SKELETON nested
	public static enum PropType {}
	// SKELETON nested
	public static enum XmcObjectIds {}
}
