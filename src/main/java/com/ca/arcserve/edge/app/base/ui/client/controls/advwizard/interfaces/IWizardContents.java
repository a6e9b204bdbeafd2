package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces;

// SKELETON: to be filled by its owner
public interface IWizardContents {
}
