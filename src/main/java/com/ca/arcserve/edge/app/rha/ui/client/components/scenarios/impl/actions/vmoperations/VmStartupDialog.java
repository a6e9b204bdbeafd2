/*
 * A yes/no dialog that lists snapshots in a single-select grid and, below it, three radios for
 * choosing how the VM's network is mapped. Both parts are built only when onRender runs:
 * createStorageGrid fills the grid from the copied snapshot list, and createNetmapSetFieldSet
 * builds the radios from the constructor's mask and flag. After the dialog closes, the caller
 * reads getSelectedSnapshot and getNetmappingId. The field netMappingSettingType is shared state:
 * it holds the constructor's mask until the radios are built, and from then on the shared Change
 * listener rewrites it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.vmoperations;

import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.images.ComponentImages;
import com.ca.arcserve.edge.app.rha.webservice.contract.Snapshot;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the pop-up dialog to remind user select a snapshot point of the VM power on and set the network mapping.
 * for the imported scenario.
 * 
 *
 */
public class VmStartupDialog extends Dialog
{
	/**
	 * Both bundles come from GWT deferred binding; the cell renderer takes its icons from
	 * uiImages, and every heading and label takes its text from uiMessages.
	 */
	ComponentImages uiImages = GWT.create(ComponentImages.class);
	UIMessages uiMessages = GWT.create(UIMessages.class);
	
	/** 
	 * This class is the model to show the available snapshot list.
	 */
	class SnapshotModel extends BaseModel
	{
		/**
		 * The data field IDs.
		 */
		public class DataIds
		{
			/**
			 * The name and timestamp keys double as the grid's column ids, so each column reads
			 * its cell from the model entry of the same key; object has no column and only carries
			 * the Snapshot back out.
			 */
			static final String name = "name";
			static final String timestamp = "timestamp";
			static final String guid = "guid";
			static final String object = "object";
		}
		
		/**
		 * The Snapshot is stored next to its display fields so that a selected row can return the
		 * original object.
		 */
		SnapshotModel(String name, String timestamp, String guid, Snapshot snapshot)
		{
			set(DataIds.name, name);
			set(DataIds.timestamp, timestamp);
			set(DataIds.guid, guid);
			set(DataIds.object, snapshot);
		}
		
		private Snapshot getSnapshot() 
		{
			return get(DataIds.object);
		}
	}
	/**
	 * Holds a bit mask on entry: bit 1 offers failover mapping and bit 2 offers AR mapping. For
	 * example, 3 enables both of those radios. Once the radios are built it holds 1, 2 or 0
	 * instead, the id of the checked radio.
	 */
	short netMappingSettingType = 0;
	/**
	 * When true, the no-network-connection radio is enabled; otherwise that radio stays disabled
	 * and unchecked.
	 */
	boolean allowDiableMapping = false;
	
	/**
	 * The constructor copies the caller's elements into this list, so later changes to the
	 * caller's list don't change the grid rows.
	 */
	List<Snapshot> snapshotList = new ArrayList<Snapshot>();
	/**
	 * Stays null until onRender calls createStorageGrid, so getSelectedSnapshot needs the dialog
	 * to have been rendered.
	 */
	Grid<SnapshotModel> grid;
	
	/**
	 * Ctor
	 * 
	 * @param netMappingSettingType
	 * @param allowDisableMapping
	 * @param snapshotList
	 */
	public VmStartupDialog(short netMappingSettingType, boolean allowDisableMapping, List<Snapshot> snapshotList)
	{
		this.netMappingSettingType = netMappingSettingType;
		this.allowDiableMapping = allowDisableMapping;
		// A null list makes ArrayList.addAll throw here.
		this.snapshotList.addAll(snapshotList);
		
		// With hide-on-click set, both the Yes and No buttons close the dialog.
		setHideOnButtonClick(true);
		setButtons(Dialog.YESNO);
		setHeadingHtml(uiMessages.importedRHA_VMSetNetMappingTitle());
	}
	
	private Widget createStorageGrid()
	{
		FieldSet gridFieldSet = new FieldSet();
		gridFieldSet.ensureDebugId("2eec6a0c-ca3a-4798-8178-f45a14852606");
		gridFieldSet.setHeadingHtml(uiMessages.importedRHA_GbSelectBookmark());
		
		List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
		ColumnConfig column = new ColumnConfig();
		// The icon shows whether the row holds a Snapshot: the services icon when it does, the
		// warning icon when it is null.
		column.setRenderer(new GridCellRenderer<SnapshotModel>() {

			@Override
			public Object render(SnapshotModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<SnapshotModel> store,
					Grid<SnapshotModel> grid) {
				
				String picture = "";
				if( null != model.getSnapshot())
					picture = "<img src=\"" + uiImages.servicesIcon().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />&nbsp;";
				else
					picture = "<img src=\"" + uiImages.warning().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />&nbsp;";
				
				// The name is HTML-escaped before it is wrapped in bold, so markup in a snapshot
				// name shows as text.
				Html html = new Html(picture + "<b>" + SafeHtmlUtils.htmlEscape(model.get(property).toString()) + "</b>");
				return html;					
			}
		});
		column.setId(SnapshotModel.DataIds.name);
		column.setHeaderHtml(uiMessages.importedRHA_SnapshotNameCaption());
		column.setWidth(350);
		columnList.add(column);
		
		column = new ColumnConfig();
		column.setId(SnapshotModel.DataIds.timestamp);
		column.setHeaderHtml(uiMessages.importedRHA_SnapshotTimeCaption());
		column.setWidth(150);
		columnList.add(column);
		
		ColumnModel columnModel = new ColumnModel(columnList);
		ListStore<SnapshotModel> dataStore = new ListStore<SnapshotModel>();
		// Because the grid is single-select, getSelectedItem returns at most one row.
		grid = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
		
		grid.setBorders(true);
		// The timestamp column takes whatever width the 350-pixel name column leaves, and
		// auto-fill sizes the columns to the grid's width.
		grid.setAutoExpandColumn(SnapshotModel.DataIds.timestamp);
		grid.getView().setAutoFill(true);
		// The listener does nothing; the selection is read only when getSelectedSnapshot is
		// called.
		grid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<SnapshotModel>() {

			public void selectionChanged(SelectionChangedEvent<SnapshotModel> se) {
				//no need to update.
			}
			
		});
		// Adds one row per snapshot, in list order. With an empty list the grid has no rows, and
		// getSelectedSnapshot returns null.
		for(Snapshot item : snapshotList)
		{
			SnapshotModel modelData = new SnapshotModel(item.getName(), item.getCreationTime(), item.getGuid(), item);
			grid.getStore().add(modelData);
		}
		gridFieldSet.setLayout(new FitLayout());
		gridFieldSet.add(grid);
		
		return gridFieldSet;
	}
	
	/**
	 * These stay null until createNetmapSetFieldSet runs; the Change listener reads all three.
	 */
	Radio useFailoverNetMapRadio = null;
	Radio useArMapRadio = null;
	Radio useNoConnectionRadio = null;
	
	/**
	 * Wraps the text in a horizontal box with 5-pixel padding, aligned to the bottom and indented
	 * 20 pixels from the left.
	 */
	private LayoutContainer addDescriptionTip(String descripition)
	{
		Text desLabel = new Text();
		desLabel.setText(descripition); 
		LayoutContainer c = new LayoutContainer();  
		c.ensureDebugId("6781adf1-96bd-48cb-9029-f35b4e8de4ce");
		HBoxLayout layout = new HBoxLayout();  
		layout.setPadding(new Padding(5));  
		layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.BOTTOM);  
		c.setLayout(layout);  
		c.add(desLabel, new HBoxLayoutData(new Margins(0, 0, 0, 20)));
		
		return c;
	}
	
	/**
	 * Returns the constructor's bit mask until the radios are built; from then on 1, 2 or 0, the
	 * id of the checked radio.
	 */
	public short getNetmappingId()
	{
		return netMappingSettingType;
	}
	
	private Widget createNetmapSetFieldSet()
	{
		FieldSet fieldSet = new FieldSet();
		fieldSet.ensureDebugId("eb011f7e-6188-4228-b453-b353c0175d1d");
		fieldSet.setHeadingHtml(uiMessages.importedRHA_GbSetNetwork());
		
		RadioGroup radioGroup = new RadioGroup();
		radioGroup.ensureDebugId("30f22aec-7c11-4b28-9d08-f571c0509997");
		// One listener serves all three radios, so a change to any of them recomputes the id from
		// the current radio states.
		Listener<ComponentEvent> l = new Listener<ComponentEvent>()
		{

			@Override
			public void handleEvent(ComponentEvent be)
			{
				// 1: failover mapping, 2: AR mapping, 0: no network connection
				if(useFailoverNetMapRadio.getValue())
					netMappingSettingType = 1;
				else if(useArMapRadio.getValue())
					netMappingSettingType = 2;
				else
					netMappingSettingType = 0;
				
			}
		};
		
		useFailoverNetMapRadio = new Radio();
		useFailoverNetMapRadio.ensureDebugId("d109ffc8-b594-43ac-889e-2dc5ef6a40f9");
		useFailoverNetMapRadio.addListener(Events.Change, l);
		useFailoverNetMapRadio.setBoxLabel(uiMessages.importedRHA_VMUseFailoverNetMapping());
		// The radio is enabled only when bit 1 of the mask is set. The first enabled radio starts
		// checked.
		useFailoverNetMapRadio.setEnabled((netMappingSettingType & 1) == 1);
		useFailoverNetMapRadio.setValue(useFailoverNetMapRadio.isEnabled());
		fieldSet.add(useFailoverNetMapRadio);
			
		useArMapRadio = new Radio();
		useArMapRadio.ensureDebugId("068253fd-50dd-4cc8-90b9-ff898b19c8ef");
		useArMapRadio.addListener(Events.Change, l);
		useArMapRadio.setBoxLabel(uiMessages.importedRHA_VMUseArNetMapping());
		// The radio is enabled only when bit 2 of the mask is set. With mask 3 both mapping radios
		// start enabled, and the failover one checked.
		useArMapRadio.setEnabled((netMappingSettingType & 2) == 2);
		useArMapRadio.setValue(useArMapRadio.isEnabled() && !useFailoverNetMapRadio.getValue());
		fieldSet.add(useArMapRadio);
		
		useNoConnectionRadio = new Radio();
		useNoConnectionRadio.ensureDebugId("6f4d82f6-1895-4db9-96a8-9e6ac25ba668");
		useNoConnectionRadio.addListener(Events.Change, l);
		useNoConnectionRadio.setBoxLabel(uiMessages.importedRHA_VMDisableNetMapping());
		// This radio is checked only when it is enabled and neither mapping radio is checked. For
		// mask 0 with the flag true it starts checked; for mask 0 with the flag false no radio is
		// checked, and the id becomes 0.
		useNoConnectionRadio.setEnabled(allowDiableMapping);
		useNoConnectionRadio.setValue(useNoConnectionRadio.isEnabled() && !useFailoverNetMapRadio.getValue() && !useArMapRadio.getValue());
		fieldSet.add(useNoConnectionRadio);
		
		// Grouping the radios lets checking one uncheck the other two.
		radioGroup.add(useFailoverNetMapRadio);
		radioGroup.add(useArMapRadio);
		radioGroup.add(useNoConnectionRadio);
		// Running the listener once, without an event (it ignores its argument), turns the mask
		// into the id of the initially checked radio. For mask 3 the failover radio is checked, so
		// the field becomes 1; skipping this call would leave getNetmappingId returning 3.
		l.handleEvent(null);
		
		return fieldSet;
	}

	@Override
	protected void onRender(Element parent, int pos)
	{
		super.onRender(parent, pos);

		// In the row layout the grid's RowData(1, 1) takes the full width and all remaining
		// height, while the radio fieldset's height of -1 keeps its own preferred height.
		setSize(500, 400);
		setLayout(new RowLayout());
		
		add(createStorageGrid(), new RowData(1, 1, new Margins(4)));
		add(createNetmapSetFieldSet(), new RowData(1, -1, new Margins(4)));
	}

	/**
	 * @return The snapshot selected by user.
	 */
	public Snapshot getSelectedSnapshot()
	{
		// No selected row gives null.
		if( null == grid.getSelectionModel().getSelectedItem())
			return null;
		
		return (Snapshot)grid.getSelectionModel().getSelectedItem().getSnapshot();
	}
}
