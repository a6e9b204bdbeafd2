package com.ca.arcserve.edge.app.base.ui.client.model;

/**
 * A component's widget that is told when it is shown (activate) and when another component's
 * widget takes its place (deactivate).
 */
public interface IActivatable {

	void activate();

	void deactivate();
}
