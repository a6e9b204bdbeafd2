/*
 * Shows a modal dialog that asks whether to stop managing one control service, and carries out the
 * user's choice. The two confirm buttons both call unmanageControlService and differ only in
 * whether related data is deleted. That method masks the content panel, disables the buttons and
 * calls the scenarios service asynchronously. On failure the mask and buttons are restored so the
 * user can retry or cancel; on success the dialog hides and a refresh-all event goes out through
 * the shared component context.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.unmanagecs;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;

public class UnmanageCSDialogBox extends Dialog
{
	/**
	 * Inside the anonymous listeners and callback, "this" means the listener or callback, so this
	 * field gives them a way to reach the dialog.
	 */
	private UnmanageCSDialogBox outerThis = this;
	
	private ComponentContext componentContext;
	private ControlServiceId controlServiceId;
	
	private LayoutContainer contentPanel;
	private Button yesButton;
	private Button yesButKeepDataButton;
	private Button cancelButton;	

	public UnmanageCSDialogBox(ComponentContext componentContext, ControlServiceId controlServiceId)
	{
		this.componentContext = componentContext;
		this.controlServiceId = controlServiceId;

		this.contentPanel = null; // just for clarity

		initUI();
	}

	private void initUI()
	{
		setHeadingHtml("Unmanage Control Service");
		setWidth(600);
		setAutoHeight(true);
		setModal(true);

		// Content panel
		
		final LayoutContainer panel = new LayoutContainer();
		panel.ensureDebugId("c9f57612-b9fb-4b4b-bc0f-732842e5c7c8");
		panel.setAutoHeight(true);

		Html html = new Html(
				"<div style=\"background: #ffffff; padding: 15px 18px;\">"
						+ "<p>Unmanage this control service?</p><br>"
						+ "<p>Click <b>Yes</b> to unmanage the control service and remove all related data.</p><br>"
						+ "<p>Click <b>Yes, but keep data</b> to only remove it from UI"
							+ ", related data will not be cleared, and you can query these historical data once you manage it again.</p>"
						+ "</div>");
		panel.add(html);

		add(panel);
		// unmanageControlService masks this panel, so it must be assigned before any button can be
		// clicked; the constructor guarantees this by running initUI.
		this.contentPanel = panel;

		// Buttons

		initButtons();
	}

	private void initButtons()
	{
		ButtonBar buttonBar = getButtonBar();
		// Clearing the bar first drops any buttons the Dialog base class placed there, so only the
		// four added below are shown.
		buttonBar.removeAll();

		// Button 1

		Button button = new Button();
		button.ensureDebugId("b72a229b-31f8-4d22-b738-9910d064ca1d");
		button.setText("Yes");

		button.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				// Passing true deletes all related data; the second button passes false so
				// historical data is kept.
				outerThis.unmanageControlService(true);
			}
		});

		buttonBar.add(button);

		// set a reference so we can enable/disable later
		this.yesButton = button;

		// Button 2

		button = new Button();
		button.ensureDebugId("18423b25-2bff-41b0-ba0d-1bd1ce9b2aab");
		button.setText("Yes, but keep data");

		button.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				outerThis.unmanageControlService(false);
			}
		});

		buttonBar.add(button);

		// set a reference so we can enable/disable later
		this.yesButKeepDataButton = button;

		// Button 3

		button = new Button();
		button.ensureDebugId("10765dc9-a63d-4dba-b098-fbc9d5f6127a");
		button.setText("Cancel");
		button.setItemId("cancel");

		button.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				outerThis.hide();
			}
		});

		buttonBar.add(button);

		// set a reference so we can enable/disable later
		this.cancelButton = button;

		// Button 4

		button = new Button();
		button.ensureDebugId("fd732c1c-dee7-4e07-9b6c-6a6f3d65a610");
		button.setText("Help");

		button.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
			}
		});

		buttonBar.add(button);
	}

	/**
	 * The mask and disabled buttons stop a second click from sending a duplicate request while the
	 * first is still pending.
	 */
	private void unmanageControlService(boolean deleteData)
	{
		this.contentPanel.mask("Waiting...");
		enableButtons(false);

		componentContext.getScenariosService().deleteControlService(controlServiceId, deleteData, new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				outerThis.contentPanel.unmask();
				enableButtons(true);

				// The base callback's failure handling runs only after the panel and buttons are
				// usable again.
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				// close the dialog and publish the refresh event
				outerThis.hide();
				// The event's source is the callback object, not the dialog, because "this" here
				// refers to the anonymous callback.
				outerThis.componentContext.publishEvent(
						new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_REMOVED_T),
						this);
			}
		});
	}

	/**
	 * Only the three stored buttons are toggled; Help is never stored, so it stays enabled during
	 * a request.
	 */
	private void enableButtons(boolean isEnabled)
	{
		yesButton.setEnabled(isEnabled);
		yesButKeepDataButton.setEnabled(isEnabled);
		cancelButton.setEnabled(isEnabled);
	}
}
