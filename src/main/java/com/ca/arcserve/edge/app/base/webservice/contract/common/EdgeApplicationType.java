package com.ca.arcserve.edge.app.base.webservice.contract.common;

/**
 * The application the UI library runs in.
 */
public enum EdgeApplicationType
{
	CentralManagement
}
