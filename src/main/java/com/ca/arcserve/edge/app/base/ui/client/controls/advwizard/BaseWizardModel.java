package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard;

/**
 * Base of the state object that the pages of one wizard share. The concrete wizards add their own
 * fields.
 */
public class BaseWizardModel
{
}
