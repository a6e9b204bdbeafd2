/*
 * Scenarios navigation component for the main panel. It takes its label from the shared component
 * context and, after session validation, dims itself when the control service query returns an
 * empty list. It builds its panel only on demand inside a GWT split point, handing the panel the
 * same context singleton together with this component.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.model.LazyLoadComponent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentPanel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * UI component entry point.
 */
public class ComponentScenarios extends LazyLoadComponent {
    private ComponentContext             componentContext = ComponentContext.getInstance();
    private IScenariosServiceAsync       scenariosService;

    /**
     * Constructor.
     */
    public ComponentScenarios() {
        // GWT.create produces the client proxy for the scenarios RPC service; its methods deliver
        // results through callbacks rather than return values.
        scenariosService = (IScenariosServiceAsync) GWT.create(IScenariosService.class);
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return componentContext.getUIConstants().mainNavigationButtonName();
    }

    /**
     * {@inheritDoc}
     */
    public void setHasControlServices(boolean hasControlServices) {
    }

    /**
     * {@inheritDoc}
     */
    public void onLoggedIn() {
    }

    /**
     * {@inheritDoc}
     */
    public void onSessionValidated() {
        setDimmedInitialValue();
    }

    /**
     * Dims the component when no control service is found.
     */
    private void setDimmedInitialValue() {
        // The query runs with a null first argument and false, and its result arrives later, so
        // the dimmed state changes after onSessionValidated has already returned.
        scenariosService.queryControlServices(null, false, new BaseAsyncCallback<List<ControlServiceInfo>>() {
            @Override
            public void onFailure(Throwable caught) {

                // Failures are left to the base callback, and the dimmed state stays as it was.
                super.onFailure(caught);

            }

            @Override
            public void onSuccess(List<ControlServiceInfo> controlServiceInfoList) {

                // For example, an empty list dims the component, while a list with one or more
                // entries undims it.
                setDimmed(controlServiceInfoList.size() == 0);

            }
        });

    }

    /**
     * {@inheritDoc}
     */
    public void load(final AsyncCallback<Widget> callback) {
        // runAsync lets the panel code load as a separate fragment; a loading error is passed to
        // the caller's callback instead of a widget.
        GWT.runAsync(new RunAsyncCallback() {

            public void onSuccess() {
                callback.onSuccess(new ComponentPanel(componentContext, ComponentScenarios.this));
            }

            public void onFailure(Throwable reason) {
                callback.onFailure(reason);
            }
        });
    }
}
