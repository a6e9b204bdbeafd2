/*
 * Keeps a navigation tree item's tag, display text and icon in the BeanModel property map under
 * the keys "text", "tag" and "icon", so tree widgets can read them by name. The typed getters and
 * setters only wrap get and set on those keys.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.google.gwt.resources.client.ImageResource;

/**
 * UI model for the tree item of the navigation tree.
 */
public class NavigationItem extends BeanModel {

    private static final long serialVersionUID = 1L;

    public NavigationItem(String tag, String text, ImageResource icon) {
        setText(text);
        setIcon(icon);
        setTag(tag);
    }

    public String getText() {
        return get("text");
    }

    public void setText(String text) {
        set("text", text);
    }

    public String getTag() {
        return get("tag");
    }

    public void setTag(String tag) {
        set("tag", tag);
    }

    public ImageResource getIcon() {
        return get("icon");
    }

    public void setIcon(ImageResource icon) {
        set("icon", icon);
    }
}
