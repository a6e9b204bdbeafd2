/*
 * Describes a titled block that can be expanded or collapsed and exposes a GXT layout container to
 * hold its content.
 */
package com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

public interface IInfoBlock
{
	public String getBlockTitle();
	
	public void setBlockTitle( String title );
	
	public LayoutContainer getContentPanel();
	
	public void setBlockExpanded( boolean expanded );
}
