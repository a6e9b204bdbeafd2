/*
 * Contract for a report filter widget holding a value of type T, with a default value, reset, a
 * changed flag and event subscriber registration.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.google.gwt.user.client.ui.Widget;

public interface IFilter<T> {
	/**
	 * BaseReport.onEvent marks the publishing filter as changed when it receives this event.
	 */
	public static class FilterValueChangedEvent extends IEventCenter.BaseEvent {
		public FilterValueChangedEvent() {

		}
	}

	public Widget getWidget();
	public void setDefaultValue(T value);
	public void reset();
	public T getValue();
	public void setValue(T t);
	public void markAsChanged();
	public void markAsUnchanged();
	public void registerEventListener(IEventCenter.IEventSubscriber subscriber);
	public void unregisterEventListener(IEventCenter.IEventSubscriber subscriber);
}
