/*
 * Text field with a clear-style trigger that filters one or more bound stores by its current text.
 * Pressing Enter or clicking the trigger applies the filter to every bound store, then returns
 * focus to the field.
 */
package com.ca.arcserve.edge.app.rha.ui.client.controls.contentview;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreFilter;
import com.extjs.gxt.ui.client.widget.form.TriggerField;
import com.google.gwt.user.client.Element;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterSearchTriggerField <M extends ModelData> extends TriggerField<M>
{
	protected StoreFilter<M>	filter;

	protected List<Store<M>>	stores	= new ArrayList<Store<M>>();
	
	private String				property;

	protected abstract boolean doSelect(Store <M> store, M parent, M item, String property, String filter);
	

	public FilterSearchTriggerField()
	{
		setTriggerStyle("x-form-clear-trigger");
		setAutoValidate(true);
		setValidateOnBlur(false);

		// The filter reads the raw text each time it selects, so one filter object follows every
		// edit without being rebuilt.
		filter = new StoreFilter<M>()
		{
			@Override
			public boolean select(Store<M> store, M parent, M item, String property)
			{
				String value = getRawValue();
				return doSelect(store, parent, item, property, value);
			}

		};
	}

	/**
	 * bind text filtering to the specified Store.
	 * @param store
	 */
	public void bind(Store<M> store)
	{
		// Binding the same store twice makes onFilter visit it twice.
		stores.add(store);
	}

	protected void applyFilters(Store<M> store)
	{
		// Empty text removes the filter instead of applying it, which shows all items again.
		if (getRawValue().length() > 0)
		{
			store.addFilter(filter);
			store.applyFilters(property);
		} else
		{
			store.removeFilter(filter);
		}
	}

	public String getProperty()
	{
		return property;
	}

	protected void onKeyDown(FieldEvent fe)
	{
		// Key code 13 is Enter, which behaves like a trigger click.
		if (fe.getKeyCode() == 13)
		{
			onTriggerClick(new ComponentEvent(this));
		}
	}

	@Override
	protected boolean validateValue(String value)
	{
		boolean ret = super.validateValue(value);
		return ret;
	}

	@Override
	protected void onRender(Element target, int index)
	{
		super.onRender(target, index);
	}

	@Override
	protected void onTriggerClick(ComponentEvent ce)
	{
		// The base trigger handling runs first, then every bound store is filtered.
		super.onTriggerClick(ce);
		onFilter();
		focus();
	}

	protected void onFilter()
	{
		for (Store <M> s : stores)
			applyFilters(s);
	}

	public void resetFilter()
	{
		// Clears the value and refilters, so once the raw text is empty each bound store drops the
		// filter.
		setValue(null);
		onFilter();
	}
}
