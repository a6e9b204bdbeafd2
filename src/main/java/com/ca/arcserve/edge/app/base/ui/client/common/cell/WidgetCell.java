package com.ca.arcserve.edge.app.base.ui.client.common.cell;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;

/**
 * A cell whose content is given by render(context, model): a widget is drawn with its HTML, safe
 * HTML as it is, any other value as escaped text, null as nothing.
 */
public abstract class WidgetCell<T> extends AbstractCell<T> {

	public WidgetCell(String... consumedEvents) {
		super(consumedEvents);
	}

	protected abstract Object render(Context context, T model);

	@Override
	public void render(Context context, T value, SafeHtmlBuilder sb) {
		Object content = render(context, value);
		if (content == null) {
			return;
		}
		if (content instanceof Widget) {
			sb.append(SafeHtmlUtils.fromTrustedString(((Widget) content).getElement().getString()));
		} else if (content instanceof SafeHtml) {
			sb.append((SafeHtml) content);
		} else {
			sb.appendEscaped(content.toString());
		}
	}
}
