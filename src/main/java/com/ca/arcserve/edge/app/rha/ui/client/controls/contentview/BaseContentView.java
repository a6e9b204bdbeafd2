/*
 * Builds a two-part content view that subclasses extend. A header with a title and toolbar sits
 * above a content area in the center panel, and a scrollable grey sidebar in a split east panel
 * holds stacked info blocks. The constructor creates the header, content area and sidebar first,
 * then assembles them into the center and east panels of a border layout. Subclasses fill the view
 * through the protected accessors and addInfoBlock. They can hide the sidebar by overriding
 * willSideBarBeShown. Masking covers only the center panel, so the sidebar stays usable while the
 * main content is busy.
 */
package com.ca.arcserve.edge.app.rha.ui.client.controls.contentview;

import com.ca.arcserve.edge.app.base.ui.client.common.ContentHeader;
import com.ca.arcserve.edge.app.base.ui.client.common.layout.BorderLayoutDataEx;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

public class BaseContentView extends LayoutContainer
    implements
        IEventCenter.IEventSubscriber
{
    private String viewTitle;

    private ContentHeader itemHeader;

    private LayoutContainer contentPanel;

    private LayoutContainer sidebar;

    private ContentPanel leftPanel;

    public BaseContentView()
    {
        setBorders(true);
        // The title starts empty, so the header shows no heading until a subclass calls
        // setViewTitle.
        viewTitle = "";

        itemHeader = new ContentHeader();
        itemHeader.setHeading(viewTitle);

        contentPanel = new LayoutContainer();
        contentPanel.ensureDebugId("c09b4d52-13ed-49c7-8f56-5a20681fa529");//$NON-NLS-1$

        sidebar = new LayoutContainer();
        sidebar.ensureDebugId("2618607b-75a2-4671-8634-9cc99e6826b1");//$NON-NLS-1$

        leftPanel = new ContentPanel();
        leftPanel.ensureDebugId("4c36573f-1009-4308-90c7-7e72af667e3e");//$NON-NLS-1$

        FitLayout leftPanelLayout = new FitLayout();
        leftPanel.setLayout(leftPanelLayout);

        leftPanel.setHeaderVisible(false);
        leftPanel.setBodyBorder(false);
        leftPanel.setBorders(false);
        
        // This must follow the creation of itemHeader and contentPanel, because createCenterPart
        // adds both to its panel.
        leftPanel.add(createCenterPart());

        initSidebar();

        ContentPanel rightPanel = new ContentPanel();
        rightPanel.ensureDebugId("1b04f20a-102e-431b-805b-1aa76fb7d187");//$NON-NLS-1$
        FitLayout rightPanelLayout = new FitLayout();
        rightPanel.setLayout(rightPanelLayout);
        rightPanel.setHeaderVisible(false);
        rightPanel.setBodyBorder(false);
        rightPanel.setBorders(true);
        
        rightPanel.add(sidebar);

        BorderLayoutData leftPanelLayoutData = new BorderLayoutData(Style.LayoutRegion.CENTER);
        leftPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));

        // The east panel's sizing comes from BorderLayoutDataEx's arguments, and split lets the
        // user drag the border between the two panels.
        BorderLayoutData rightPanelLayoutData = new BorderLayoutDataEx(Style.LayoutRegion.EAST, 0.436f, 180, 280);
        rightPanelLayoutData.setSplit(true);
        rightPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));

        setLayout(new BorderLayout());
        add(leftPanel, leftPanelLayoutData);
        add(rightPanel, rightPanelLayoutData);
        // willSideBarBeShown is called from this constructor, so a subclass override runs before
        // that subclass's own fields are initialised and must not rely on them.
        rightPanel.setVisible(willSideBarBeShown());
    }

    /**
     * Receives nothing here; subclasses override it to react to events.
     */
    @Override
    public void onEvent(IEventCenter.BaseEvent be, Object source)
    {
    }

    /**
     * Override and return false to keep the sidebar panel hidden.
     */
    protected boolean willSideBarBeShown()
    {
        return true;
    }

    protected String getViewTitle()
    {
        return viewTitle;
    }

    /**
     * isMasked, mask and unmask all act on the center panel alone, so the sidebar is never
     * covered.
     */
    public boolean isMasked()
    {
        return leftPanel.isMasked();
    }

    public El mask(String cap)
    {
        return leftPanel.mask(cap);
    }

    public void unmask()
    {
        leftPanel.unmask();
    }

    /**
     * Keeps the field and the header heading in step, so getViewTitle returns what is displayed.
     */
    protected void setViewTitle(String viewTitle)
    {
        this.viewTitle = viewTitle;
        itemHeader.setHeading(this.viewTitle);
    }

    protected ToolBar getToolbar()
    {
        return itemHeader.getToolBar();
    }

    protected LayoutContainer getContentPanel()
    {
        return contentPanel;
    }

    private Widget createCenterPart()
    {
        LayoutContainer panel = new LayoutContainer();
        panel.ensureDebugId("04b8a64d-27dd-4f2d-8e3d-833dcf2913e2");//$NON-NLS-1$
        panel.setLayout(new RowLayout());

        // RowData(1, -1) gives the header full width at its own height, and RowData(1, 1) gives
        // the content area full width and all remaining height.
        panel.add(itemHeader, new RowData(1, -1));
        panel.add(contentPanel, new RowData(1, 1));

        return panel;
    }

    private void initSidebar()
    {
        RowLayout rowLayout = new RowLayout();
        sidebar.setLayout(rowLayout);
        sidebar.setScrollMode(Style.Scroll.AUTO);
        sidebar.setStyleAttribute("background", "#E5E8EC");
    }

    /**
     * Each call stacks a new block under the previous ones, full width and natural height, with
     * margins of 10 above and below and 5 at the sides.
     */
    protected void addInfoBlock(IInfoBlockContent content)
    {
        InfoBlock infoBlock = new InfoBlock(content);

        sidebar.add(infoBlock, new RowData(1, -1, new Margins(10, 5, 10, 5)));
    }
}
