package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.tree.Tree;
import com.sencha.gxt.widget.core.client.tree.TreeSelectionModel;

/**
 * Builds the GXT 3 widgets that the console uses.
 */
public class Gxt3Factory {

	/**
	 * A tree over a new store keyed by keyProvider, whose nodes are drawn by cell from the node
	 * models themselves.
	 */
	public static <M> Tree<M, M> createTree(ModelKeyProvider<? super M> keyProvider, Cell<M> cell) {
		TreeStore<M> store = new TreeStore<M>(keyProvider);
		Tree<M, M> tree = new Tree<M, M>(store, new ValueProvider<M, M>() {
			public M getValue(M object) {
				return object;
			}

			public void setValue(M object, M value) {
			}

			public String getPath() {
				return "";
			}
		});
		tree.setCell(cell);
		tree.setSelectionModel(new TreeSelectionModel<M>() {
			@Override
			protected void onMouseDown(MouseDownEvent event) {
				super.onMouseDown(event);
				// GXT reports a selection made on mouse down only at the click that follows, and
				// a right click (context menu) has none: report it now, so that the menu acts on
				// the node it was opened on.
				if (event.getNativeButton() == NativeEvent.BUTTON_RIGHT) {
					mouseDown = false;
					if (fireSelectionChangeOnClick) {
						fireSelectionChangeOnClick = false;
						fireSelectionChange();
					}
				}
			}
		});
		return tree;
	}
}
