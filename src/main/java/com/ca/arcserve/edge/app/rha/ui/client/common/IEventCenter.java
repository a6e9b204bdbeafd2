/*
 * Defines a publish-subscribe contract: events extend BaseEvent, subscribers implement onEvent,
 * and a center registers, unregisters and notifies them, passing along who published.
 */
package com.ca.arcserve.edge.app.rha.ui.client.common;

public interface IEventCenter {
	public static abstract class BaseEvent {
	}

	public static interface IEventSubscriber {
		public void onEvent(BaseEvent event, Object publisher);
	}

	public void registerEventListener(IEventSubscriber eventSubscriber);

	public void unregisterEventListener(IEventSubscriber eventSubscriber);

	public void publishEvent(BaseEvent event, Object publisher);
}
