package com.ca.arcflash.ui.client.coldstandby;

import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.ImageBundle;

/**
 * The open and closed icons of a disclosure panel.
 */
@SuppressWarnings("deprecation")
public interface DisclourePanelImageBundles extends ImageBundle {

	@Resource("disclosurePanelOpen.png")
	AbstractImagePrototype disclosurePanelOpen();

	@Resource("disclosurePanelClosed.png")
	AbstractImagePrototype disclosurePanelClosed();
}
