/*
 * Keeps an ordered list of subscribers without duplicates and delivers each published event to all
 * of them synchronously, in registration order, along with the publisher.
 */
package com.ca.arcserve.edge.app.rha.ui.client.common;

import java.util.ArrayList;
import java.util.List;

public class EventCenterImpl implements IEventCenter {
	private List<IEventSubscriber> subscriberList = new ArrayList<IEventCenter.IEventSubscriber>();

	@Override
	public void registerEventListener(IEventSubscriber eventSubscriber) {
		// Null is ignored here, so publishEvent never calls onEvent on a null entry.
		if (eventSubscriber == null) {
			return;
		}

		// contains uses equals, so a subscriber registered twice is stored and notified once.
		if (!subscriberList.contains(eventSubscriber)) {
			subscriberList.add(eventSubscriber);
		}
	}

	@Override
	public void unregisterEventListener(IEventSubscriber eventSubscriber) {
		if (eventSubscriber == null) {
			return;
		}

		subscriberList.remove(eventSubscriber);
	}

	@Override
	public void publishEvent(BaseEvent event, Object publisher) {
		for (IEventSubscriber eventListener : subscriberList) {
			eventListener.onEvent(event, publisher);
		}
	}
}
