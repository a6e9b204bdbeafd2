package com.ca.arcserve.edge.app.base.ui.client.model;

import com.google.gwt.user.client.ui.Widget;

/**
 * One component of the console: it has a name on the navigation bar and a widget that the main
 * panel shows when the component is chosen. A dimmed component is still reachable but drawn
 * faded, e.g. while it has nothing to manage.
 */
public abstract class EdgeComponent {

	/**
	 * Told when a component becomes dimmed or undimmed.
	 */
	public interface DimmedChangeListener {
		void onDimmedChanged(EdgeComponent component);
	}

	private boolean dimmed = false;

	private DimmedChangeListener dimmedChangeListener;

	public abstract String getName();

	/**
	 * The widget to show for this component.
	 */
	public abstract Widget getWidget();

	/**
	 * Called when the user has logged in to the console.
	 */
	public void onLoggedIn() {
	}

	/**
	 * Called when the user's session with the server has been found valid.
	 */
	public void onSessionValidated() {
	}

	public boolean isDimmed() {
		return dimmed;
	}

	public void setDimmed(boolean dimmed) {
		boolean changed = (this.dimmed != dimmed);
		this.dimmed = dimmed;
		if (changed && dimmedChangeListener != null) {
			dimmedChangeListener.onDimmedChanged(this);
		}
	}

	public void setDimmedChangeListener(DimmedChangeListener listener) {
		this.dimmedChangeListener = listener;
	}
}
