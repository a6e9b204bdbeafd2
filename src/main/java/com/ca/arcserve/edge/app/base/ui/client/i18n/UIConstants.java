package com.ca.arcserve.edge.app.base.ui.client.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts shared by the whole console. Each method's key is its own name in UIConstants.properties
 * beside this file.
 */
public interface UIConstants extends Constants {

	String productNameUVS();

	String information();

	String error();

	String unknownError();

	String loading();

	String filterTooltip();
}
