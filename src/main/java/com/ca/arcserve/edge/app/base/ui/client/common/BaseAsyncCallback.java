package com.ca.arcserve.edge.app.base.ui.client.common;

import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Callback of the console's asynchronous calls. A failure is shown to the user in an error box,
 * except a null one, which the caller has shown already; subclasses that override onFailure call
 * super.onFailure to keep that. Success does nothing unless a subclass says otherwise.
 */
public class BaseAsyncCallback<T> implements AsyncCallback<T> {

	public void onFailure(Throwable caught) {
		onFailure(caught, null);
	}

	/**
	 * Shows the failure in an error box; closeListener (may be null) is told when the user closes
	 * the box.
	 */
	public void onFailure(Throwable caught, Listener<MessageBoxEvent> closeListener) {
		if (caught == null) {
			return; // callers pass null once they have told the user themselves
		}
		UIConstants constants = LibraryContext.getCurrent().getConstants();
		String message = caught.getLocalizedMessage();
		if (message == null || message.trim().isEmpty()) {
			message = constants.unknownError();
		}
		MessageBox.alert(constants.error(), SafeHtmlUtils.htmlEscape(message), closeListener);
	}

	public void onSuccess(T result) {
	}
}
