package com.ca.arcserve.edge.app.base.ui.client.main;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.arcserve.edge.app.base.ui.client.model.IActivatable;
import com.ca.arcserve.edge.app.base.ui.client.model.LazyLoadComponent;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.CardLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.button.ToggleButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The console's main panel: it fills the browser window with a navigation bar, one button per
 * component, above the widget of the chosen component. A lazily loaded component's widget is
 * loaded the first time it is chosen.
 */
public class MainPanel {

	private List<EdgeComponent> components;

	private Map<EdgeComponent, ToggleButton> buttons = new HashMap<EdgeComponent, ToggleButton>();

	private ToggleGroup buttonGroup = new ToggleGroup();

	/**
	 * The page of each component whose widget has been shown; the content area flips between
	 * them.
	 */
	private Map<EdgeComponent, LayoutContainer> pages = new HashMap<EdgeComponent, LayoutContainer>();

	private CardLayout contentLayout;

	private LayoutContainer content;

	private EdgeComponent selected;

	private EdgeComponent shown;

	private Widget activeWidget;

	public MainPanel(List<EdgeComponent> components) {
		// GXT 2 and GXT 3 each number their element ids "x-auto-N" from 0, so a GXT 3 tree node
		// and a GXT 2 container can share an id and the tree draws children into the wrong
		// element. A prefix of its own for GXT 3, set before any widget exists, keeps them apart.
		com.sencha.gxt.core.client.dom.XDOM.setAutoIdPrefix("x3-auto");
		this.components = new ArrayList<EdgeComponent>(components);
	}

	/**
	 * Puts the console on the page, tells each component that the user is logged in with a valid
	 * session, and shows the first component.
	 */
	public void initialize() {
		String productName = LibraryContext.getCurrent().getProductName();
		if (productName != null) {
			Window.setTitle(productName);
		}

		ToolBar navigationBar = new ToolBar();
		for (final EdgeComponent component : components) {
			ToggleButton button = new ToggleButton(component.getName());
			button.setAllowDepress(false);
			button.addSelectHandler(new SelectEvent.SelectHandler() {
				public void onSelect(SelectEvent event) {
					showComponent(component);
				}
			});
			buttons.put(component, button);
			buttonGroup.add(button);
			navigationBar.add(button);
			updateDimmed(component);
			component.setDimmedChangeListener(new EdgeComponent.DimmedChangeListener() {
				public void onDimmedChanged(EdgeComponent changed) {
					updateDimmed(changed);
				}
			});
		}

		contentLayout = new CardLayout();
		content = new LayoutContainer(contentLayout);

		Viewport viewport = new Viewport();
		viewport.setLayout(new BorderLayout());
		viewport.add(navigationBar, new BorderLayoutData(Style.LayoutRegion.NORTH, 30));
		viewport.add(content, new BorderLayoutData(Style.LayoutRegion.CENTER));
		RootPanel.get().add(viewport);

		for (EdgeComponent component : components) {
			component.onLoggedIn();
			component.onSessionValidated();
		}

		if (!components.isEmpty()) {
			showComponent(components.get(0));
		}
	}

	private void showComponent(final EdgeComponent component) {
		selected = component;
		buttonGroup.setValue(buttons.get(component));

		if (component instanceof LazyLoadComponent) {
			LazyLoadComponent lazyComponent = (LazyLoadComponent) component;
			if (!lazyComponent.isLoaded()) {
				content.mask(LibraryContext.getCurrent().getConstants().loading());
			}
			lazyComponent.loadWidget(new BaseAsyncCallback<Widget>() {
				@Override
				public void onFailure(Throwable caught) {
					content.unmask();
					super.onFailure(caught);
					// The component shown before stays, and so does its button.
					if (selected == component && shown != null) {
						selected = shown;
						buttonGroup.setValue(buttons.get(shown));
					}
				}

				public void onSuccess(Widget widget) {
					content.unmask();
					// The user may have chosen another component while this one was loading.
					if (selected == component) {
						display(component, widget);
					}
				}
			});
		} else {
			display(component, component.getWidget());
		}
	}

	private void display(EdgeComponent component, Widget widget) {
		if (widget == null || widget == activeWidget) {
			return;
		}
		LayoutContainer page = pages.get(component);
		if (page == null) {
			page = new LayoutContainer(new FitLayout());
			page.add(widget);
			pages.put(component, page);
			content.add(page);
		}

		if (activeWidget instanceof IActivatable) {
			((IActivatable) activeWidget).deactivate();
		}
		shown = component;
		activeWidget = widget;
		contentLayout.setActiveItem(page);
		content.layout();
		if (widget instanceof IActivatable) {
			((IActivatable) widget).activate();
		}
	}

	private void updateDimmed(EdgeComponent component) {
		ToggleButton button = buttons.get(component);
		if (button != null) {
			button.getElement().getStyle().setOpacity(component.isDimmed() ? 0.5 : 1);
		}
	}
}
