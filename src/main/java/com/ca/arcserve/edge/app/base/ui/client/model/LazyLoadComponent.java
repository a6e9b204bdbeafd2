package com.ca.arcserve.edge.app.base.ui.client.model;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

/**
 * A component whose widget is built only when it is first needed: loadWidget calls load once and
 * keeps the widget it delivers.
 */
public abstract class LazyLoadComponent extends EdgeComponent {

	private Widget widget;

	private boolean loading = false;

	/**
	 * Builds the component's widget (possibly downloading its code first) and hands it to the
	 * callback, or reports the failure to it.
	 */
	public abstract void load(AsyncCallback<Widget> callback);

	/**
	 * Told whether any control service is known, whenever the component has checked.
	 */
	public void setHasControlServices(boolean hasControlServices) {
	}

	/**
	 * The widget once loaded, null before.
	 */
	@Override
	public Widget getWidget() {
		return widget;
	}

	public boolean isLoaded() {
		return widget != null;
	}

	/**
	 * Hands the widget to the callback, loading it first if that has not been done yet. While a
	 * load is under way, a further call does nothing.
	 */
	public void loadWidget(final AsyncCallback<Widget> callback) {
		if (widget != null) {
			callback.onSuccess(widget);
			return;
		}
		if (loading) {
			return;
		}
		loading = true;
		load(new AsyncCallback<Widget>() {
			public void onSuccess(Widget result) {
				loading = false;
				widget = result;
				callback.onSuccess(result);
			}

			public void onFailure(Throwable caught) {
				loading = false;
				callback.onFailure(caught);
			}
		});
	}
}
