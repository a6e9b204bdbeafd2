/*
 * Gathers the components' shared texts and 16x16 status images. The texts come from
 * LibraryContext, so they are its single cached instance. The image bundle is created by
 * GWT.create on the first getImagebundles call and kept in a static field.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Resources shared by the console's components: the common texts and the status images.
 */
public class ComponentNode {

	/**
	 * The 16x16 status images.
	 */
	public interface ImageBundles extends ClientBundle {

		/**
		 * GWT looks up these file names relative to the bundle interface's package.
		 */
		@Source("status_okay_16x16.png")
		ImageResource status_okay_16x16();

		@Source("status_warning_16x16.png")
		ImageResource status_warning_16x16();

		@Source("status_failed_16x16.png")
		ImageResource status_failed_16x16();
	}

	private static ImageBundles imageBundles;

	public static UIConstants getCommonConstants() {
		return LibraryContext.getCurrent().getConstants();
	}

	public static ImageBundles getImagebundles() {
		// Created only once; later calls return the cached bundle.
		if (imageBundles == null) {
			imageBundles = GWT.create(ImageBundles.class);
		}
		return imageBundles;
	}
}
