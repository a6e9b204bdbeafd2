/*
 * Defines a scenario-changed event for GWT's handler mechanism. The handler interface has one
 * no-argument callback. The event's dispatch calls that callback on each handler registered under
 * the shared static type.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class PageScenarioChangeSite
{
    public static interface IScenarioChangedEvntHandler extends EventHandler
    {
        void onScenarioChanged();
    }

    public static class PageScenarioChangeEvent extends GwtEvent<IScenarioChangedEvntHandler>
    {
        /**
         * One Type instance shared by every event of this kind; handlers must register under this
         * same object to be matched when the event fires.
         */
        public static final Type<IScenarioChangedEvntHandler> PageScenarioChangeEventType = new Type<IScenarioChangedEvntHandler>();

        @Override
        public Type<IScenarioChangedEvntHandler> getAssociatedType()
        {
            return PageScenarioChangeEventType;
        }

        @Override
        protected void dispatch(IScenarioChangedEvntHandler handler)
        {
            handler.onScenarioChanged();
        }
    }
}
