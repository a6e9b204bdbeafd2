/*
 * Builds a collapsible sidebar block and hands it to its content object to fill. The constructor
 * wraps a content panel in an untitled NodeDetailPanel and then calls the content's initialize.
 * Through this block's methods the content sets the title, fills the panel and expands it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.controls.contentview;

import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;

public class InfoBlock extends LayoutContainer
        implements
            IInfoBlock
{
    private InfoBlock outerThis = this;

    private IInfoBlockContent content;

    private LayoutContainer contentPanel;

    private NodeDetailPanel nodeDetailPanel;

    public InfoBlock(IInfoBlockContent content)
    {
        this.content = content;

        contentPanel = new LayoutContainer();
        contentPanel.ensureDebugId("3c3c14c4-5f54-40a2-afdb-eb49f320707e");//$NON-NLS-1$
        contentPanel.setStyleAttribute("color", "#4c4c4c"); //$NON-NLS-1$ //$NON-NLS-2$

        nodeDetailPanel = new NodeDetailPanel("", contentPanel);
        nodeDetailPanel.ensureDebugId("42fc0aa8-8136-4908-bb45-3359c4ebefd0");//$NON-NLS-1$

        FlowLayout flowLayout = new FlowLayout();
        // This flow layout replaces the fit layout that the NodeDetailPanel constructor set.
        nodeDetailPanel.setLayout(flowLayout);

        FitLayout fitLayout = new FitLayout();
        setLayout(fitLayout);
        
        add(nodeDetailPanel);
        
        // Called last, after nodeDetailPanel exists, so content can safely call setBlockTitle or
        // setBlockExpanded during initialization; calling it earlier would dereference a null
        // panel.
        this.content.initialize(this);
    }

    @Override
    public String getBlockTitle()
    {
        return nodeDetailPanel.getHeadingHtml();
    }

    @Override
    public void setBlockTitle(String title)
    {
        nodeDetailPanel.setHeadingHtml(title);
    }

    @Override
    public LayoutContainer getContentPanel()
    {
        return contentPanel;
    }

    @Override
    public void setBlockExpanded(boolean isExpended)
    {
        nodeDetailPanel.setExpanded(isExpended);
    }
}
