/*
 * Base for info block content. It remembers the block it is attached to, then runs the subclass's
 * setup.
 */
package com.ca.arcserve.edge.app.rha.ui.client.controls.contentview;

import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;

public abstract class BaseInfoBlockContent
    implements
        IInfoBlockContent
{
    private IInfoBlock infoBlock;

    @Override
    public void initialize(IInfoBlock infoBlock)
    {
        this.infoBlock = infoBlock;

        // Runs after the block is stored, so doInitialization can already use getInfoBlock.
        doInitialization();
    }

    protected IInfoBlock getInfoBlock()
    {
        return infoBlock;
    }

    protected abstract void doInitialization();

}
