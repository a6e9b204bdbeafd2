package com.ca.arcflash.ui.client.common;

/**
 * Callback of asynchronous calls whose failure is shown to the user in an error box, as the
 * console's base callback does.
 */
public class BaseAsyncCallback<T> extends com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback<T> {
}
