package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces;

// SKELETON: to be filled by its owner
public interface IWizardAgenda {
	// SKELETON nested
	public static class StepInfo {}
}
