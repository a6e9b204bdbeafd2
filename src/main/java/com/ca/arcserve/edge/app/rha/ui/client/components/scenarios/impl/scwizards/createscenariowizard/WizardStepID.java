/*
 * Identifiers for the steps of the scenario creation wizard; moving a constant changes its ordinal
 * and the ordinals after it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard;

public enum WizardStepID
{
	ProductType,
	ScenarioSetup,
	Host,
	EngineInstallation,
	VolumeSetting,
	ResourcePoolSelection,
	HyperVStoragePage,
	StorageSelection,
	MasterDirectories,
	ReplicaDirectories,
	ScenarioProperties,
	HostsProperties,
	SwitchoverProperties,
	SwithoverInit,
	ScenarioVerification,
	RunScenario;
}
