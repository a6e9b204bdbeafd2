package com.ca.arcserve.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;

/**
 * Builds the GXT 2 widgets that the console uses in many places.
 */
public class GxtFactory {

	/**
	 * A grid on which one row at a time can be selected.
	 */
	public static <M extends ModelData> Grid<M> createSingleSelectGrid(ListStore<M> store, ColumnModel columnModel) {
		return createGrid(store, columnModel, Style.SelectionMode.SINGLE);
	}

	/**
	 * A grid on which several rows can be selected at once.
	 */
	public static <M extends ModelData> Grid<M> createMultiSelectGrid(ListStore<M> store, ColumnModel columnModel) {
		return createGrid(store, columnModel, Style.SelectionMode.MULTI);
	}

	private static <M extends ModelData> Grid<M> createGrid(ListStore<M> store, ColumnModel columnModel,
			Style.SelectionMode selectionMode) {
		Grid<M> grid = new Grid<M>(store, columnModel);
		grid.getSelectionModel().setSelectionMode(selectionMode);
		return grid;
	}
}
