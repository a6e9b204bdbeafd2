package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard;

// SKELETON: to be filled by its owner
public class BaseWizardPage {
}
