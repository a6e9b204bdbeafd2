/*
 * Holds an appliance name and engine port for the P2V wizard, defaulting to an empty name and port
 * 25000; the setters store whatever they are given, unchecked.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common;

public class P2vWizardParams {
	private String	applianceName			= "";
	private int		applicanceEnginePort	= 25000;
	public String getApplianceName() {
		return applianceName;
	}
	public void setApplianceName(String p2vHostName) {
		this.applianceName = p2vHostName;
	}
	public int getApplicanceEnginePort() {
		return applicanceEnginePort;
	}
	public void setApplicanceEnginePort(int p2vHostPort) {
		this.applicanceEnginePort = p2vHostPort;
	}
}
