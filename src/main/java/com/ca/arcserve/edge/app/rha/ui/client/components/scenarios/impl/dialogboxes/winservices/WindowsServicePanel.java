/*
 * Lets the user pick which Windows services on the current scenario host are monitored, set their
 * start order and critical flag, and writes the choice back into the scenario's monitor-service
 * list and property tree. The constructor builds a toolbar with a filter combo, an editable grid
 * and a button bar, then initStore asks the scenarios service for the host's services. Each
 * service becomes a ServiceModel that is prefilled from the existing monitorList, kept both in the
 * filtered grid store and in the unfiltered listStore. Start orders of the checked, unmanaged rows
 * are kept as a gapless sequence by updateStartOrderList, and startOrderStore supplies the choices
 * in the order editor. onSave rebuilds the monitor list from listStore, records the old and new
 * lists as a modification, and closes the parent window.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.winservices;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ComboBoxExModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Formatters;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioDataLocalizer;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.WindowsService;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.MonitorServiceListProp;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreFilter;
import com.extjs.gxt.ui.client.util.DelayedTask;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CellEditor;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.extjs.gxt.ui.client.widget.toolbar.LabelToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WindowsServicePanel extends ContentPanel {
	/**
	 * Read by showColumn while the column model is built; Wizard_Discovery_t hides the start-order
	 * and critical columns.
	 */
	public static enum ServiceDlgMode
	{
		Default_t,
		Wizard_Discovery_t,
	};

	/**
	 * Non-editable combo whose trigger always lists every entry (TriggerAction.ALL) and renders at
	 * once rather than lazily; with delay set it opens its own list as soon as it is attached.
	 */
	public class BaseComboBox<D extends ModelData> extends ComboBox<D> {
		/**
		 * Refers to the combo itself so that the anonymous DelayedTask listener in onAttach can
		 * reach it.
		 */
		BaseComboBox<D> outThis = null;

		public BaseComboBox() {
			super();
			outThis= this;
			this.setTriggerAction(TriggerAction.ALL);
			this.setLazyRender(false);
			this.setEditable(false);
		}
		boolean toDelayClick=false;
		public BaseComboBox(boolean delay) {
			this();
			toDelayClick=delay;
		}

		  @Override public void triggerBlur(ComponentEvent ce) {
		    	super.triggerBlur(ce);
		    }
		  /**
		   * Used for the grid cell editor, which is attached when editing starts, so the user sees
		   * the order choices without a second click.
		   */
		  @Override protected void onAttach() {
			  super.onAttach();
			  if(!toDelayClick)
				  return;
			  // Focuses the field, opens the list as a trigger click would, then blurs the input
			  // element so typing cannot start.
			  DelayedTask t=new DelayedTask(new Listener<BaseEvent>() {

					public void handleEvent(BaseEvent be) {
						outThis.focus();
				    	outThis.onTriggerClick(new FieldEvent(outThis));
				    	outThis.getInputEl().blur();
					}
				});
			  	// The 80 ms delay lets attachment finish before the list is opened.
			  	t.delay(80);
		  }

	};
	 /**
	  * Grid row for one Windows service; the values live in the BaseModel map under the KEY_
	  * constants, and the typed getters fall back to false or 0 when a key was never set.
	  */
	 class ServiceModel extends BaseModel{
		public ServiceModel()
		{
		}

		boolean isManaged()
		{
			Object object=get(KEY_IS_MANAGED);
			if(null==object)
				return false;
			else
				return (Boolean) object;

		}
		boolean isChecked()

		{
			Object object=get(KEY_IS_CHECKED);
			if(null==object)
				return false;
			else
				return (Boolean) object;
		}
		void setChecked(boolean checked)
		{
			set(KEY_IS_CHECKED, checked);
		}
		/**
		 * The value is cast to Long, so every writer must store a long, as setStartOrder and
		 * initStore do; 0 means no start order is set.
		 */
		long getStartOrder()
		{
			Object object=get(KEY_START_ORDER);
			if(null==object)
				return 0;
			else
				return (Long)object;
		}
		boolean isBeforeBuiltin()
		{
			Object object = get(KEY_BEFORE_BUILT_IN);
			if (null != object)
				return (Boolean) object;
			return false;
		}
		void setStartOrder(long order)
		{
			set(KEY_START_ORDER, order);
		}
		void setCritical(boolean critical)
		{
			set(KEY_IS_CRITICAL, critical);
		}
		boolean isCritical()
		{
			Object object = get(KEY_IS_CRITICAL);
			if (null != object)
				return (Boolean) object;
			return false;
		}
		/**
		 * These keys double as grid column ids, so each column reads the value stored under the
		 * same key.
		 */
		public static final String KEY_DISPLAY_NAME="display_name";
		public static final String KEY_SERVICE_NAME="name";
		public static final String KEY_START_ORDER="start_order";
		public static final String KEY_IS_CRITICAL="critical";
		public static final String KEY_COMMANDS="commands";
		public static final String KEY_STATUS="status";
		public static final String KEY_START_TYPE="start_type";
		public static final String KEY_LOG_ON="logon";
		public static final String KEY_DESCRIPTION="desc";
		public static final String KEY_CAN_ACCESS="can_access";
		public static final String KEY_IS_MANAGED="is_managed";
		public static final String KEY_BEFORE_BUILT_IN="before_built_in";
		public static final String KEY_IS_CHECKED = "Checked";
	};

	/**
	 * Only the value present when createColumnModel runs affects which columns exist.
	 */
	ServiceDlgMode dlgMode=ServiceDlgMode.Default_t;
	VerticalPanel titlePanel=null;
	Label descriptionLabel=null;
	ComponentContext componentContext;
	ContentPanel mainPanel=null;
	ListStore<ServiceModel> store;
	/**
	 * Holds every service model in load order, regardless of the grid filter; order renumbering
	 * and onSave walk this list so rows hidden by the filter are still included.
	 */
	List<ServiceModel> listStore= new ArrayList<ServiceModel>();
	EditorGrid<ServiceModel> grid;
	/**
	 * Filter selector: the two default entries come first, then one entry per application type
	 * found in extraList.
	 */
	final BaseComboBox<ComboBoxExModel> selectionCombobox = new BaseComboBox<ComboBoxExModel>();
	ListStore<ComboBoxExModel> selectionStore = new ListStore<ComboBoxExModel>();
	/**
	 * The filter compares the combo value to these instances by identity, so they must be the very
	 * objects added to selectionStore.
	 */
	ComboBoxExModel DEFAULT_ALL_SELECTION = null;
	ComboBoxExModel DEFAULT_MANAGESERVICE_SELECTION = null;
	/**
	 * Managed services from the server; they all share one start order, which also marks where the
	 * user's services stand relative to them.
	 */
	List<ServiceModel> builtInServices = new ArrayList<ServiceModel>();
	/**
	 * Choices of the start-order editor: entry 0 is the not-set value, and entry i carries the
	 * value i, as built by initStartOrderStore and updateOrderValueList.
	 */
	ListStore<ComboBoxExModel> startOrderStore = new ListStore<ComboBoxExModel>();
	static final int DEFAULT_MINI_WIDTH=95;
	/**
	 * Services grouped by application type from the server reply; null until the reply arrives,
	 * which the filter helpers check.
	 */
	List<WindowsService> extraList;
	List<PropertyModel> orignalesult;
	PropertyTreeView propertyTreeView;
	ScenarioDataLocalizer scenarioDataLocalizer;
	/**
	 * Current monitor-service list of the scenario; read to prefill rows and replaced with the
	 * saved list in onSave.
	 */
	AbstractObject monitorList;
	Window parent;
	Button checkAllBtn,uncheckAllBtn,okBtn,cancelBtn;
	/**
	 * Localized not-set text, shown for a start order of 0 and used as the label of editor entry
	 * 0.
	 */
	String defaultLocalizedValue="";
	public WindowsServicePanel(
			Window parent,
			PropertyTreeView propertyTreeView,
			ComponentContext componentContext,
			List<PropertyModel> orign,
			AbstractObject monitor) {
		this.parent=parent;
		monitorList=monitor;
		this.propertyTreeView=propertyTreeView;
		this.orignalesult=orign;
		this.setHeaderVisible(false);
		// Must be set before initTitlePanel and initMainPanel, which read messages and images from
		// it.
		this.componentContext = componentContext;
		defaultLocalizedValue = componentContext.getUIMessages().importedRHA_NotSetText();

		initTitlePanel();
		this.setTopComponent(titlePanel);
		scenarioDataLocalizer = new ScenarioDataLocalizer(componentContext);
		this.setLayout(new FitLayout());
		// initMainPanel creates the grid and buttons that initStore disables, so it has to run
		// first.
		initMainPanel();
		initStore();
	}

	/**
	 * Returns false for the start-order and critical columns in discovery wizard mode or when the
	 * current scenario is a P2V application; every other column is always shown.
	 */
	private boolean showColumn(ServiceDlgMode dlgMode, String columnName)
	{
		if(columnName.equalsIgnoreCase(ServiceModel.KEY_START_ORDER) || columnName.equalsIgnoreCase(ServiceModel.KEY_IS_CRITICAL))
		{
			if(0 == dlgMode.compareTo(ServiceDlgMode.Wizard_Discovery_t))
			{
				return false;
			}

			if(null!=componentContext.getCurrentScenario() && 0== componentContext.getCurrentScenario().getApplicationType().compareTo(ScenarioConstants.ApplicationType.P2V_T))
				return false;
		}
		return true;
	}


	private void initTitlePanel(){
		titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("1a277c66-53a8-444c-a00a-a4721bb4d5ec");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);
		descriptionLabel = new Label();
		descriptionLabel.ensureDebugId("4d3d508c-2640-4b23-a9ab-175f0f0dd2e9");
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(componentContext.getUIMessages().importedRHA_SelectMonitorService());
		titlePanel.add(descriptionLabel);
	}

	/**
	 * Matches by service name ignoring case and returns the first MonitorService found, or null
	 * when the service is not monitored; other object kinds in the list are skipped.
	 */
	private MonitorService findInMonitorList(String serviceName)
	{
		for(AbstractObject obj : monitorList.getObjects())
		{
			if(obj instanceof MonitorService)
			{
				MonitorService monsObject = (MonitorService)obj;
				if(0 == monsObject.getServiceName().compareToIgnoreCase(serviceName))
				{
					return monsObject;
				}
			}
		}

		return null;
	}

	private void initMainPanel(){

		mainPanel=new ContentPanel();
		mainPanel.ensureDebugId("88fd93d9-37ff-4d1b-b37b-3e9c23ef3ade");
		mainPanel.setHeaderVisible(false);
		ToolBar toolBar = new ToolBar();
		toolBar.ensureDebugId("f73a23c9-e195-4504-ac31-21e6aca3f7ff");

		toolBar.getAriaSupport().setLabel("Grid Options");

		toolBar.add(new LabelToolItem(componentContext.getUIMessages().importedRHA_SelectionModel()));
		// initialize combo
		this.selectionCombobox.setLazyRender(false);
	   	this.selectionCombobox.setEditable(false);
	   	// With this flag set, programmatic setValue also fires Change, so setting the value
	   	// reapplies the grid filter.
	   	this.selectionCombobox.setFireChangeEventOnSetValue(true);

	   	this.selectionCombobox.setDisplayField("DISPLAY_NAME");
	   	this.selectionCombobox.setWidth(150);
	   	this.DEFAULT_ALL_SELECTION = new ComboBoxExModel(componentContext.getUIMessages().importedRHA_Service_AllService(), "All");
	   	this.DEFAULT_MANAGESERVICE_SELECTION = new ComboBoxExModel(componentContext.getUIMessages().importedRHA_Service_ManagedServices(), "Managed Services");

	   	this.selectionStore.add(DEFAULT_ALL_SELECTION);
	   	this.selectionStore.add(DEFAULT_MANAGESERVICE_SELECTION);

	   	this.selectionCombobox.setStore(selectionStore);
	   	this.selectionCombobox.setValue(DEFAULT_ALL_SELECTION);
	   	// The property and value passed to filter are not read by the StoreFilter from initFilter,
	   	// which decides from the combo value alone.
	   	this.selectionCombobox.addListener(Events.Change, new Listener<FieldEvent>(){
	   		public void handleEvent(FieldEvent be)
	   		{
	   			store.filter(ServiceModel.KEY_IS_CHECKED, "");
	   		}
	   	});

		toolBar.add(this.selectionCombobox);

		toolBar.add(new SeparatorToolItem());

		mainPanel.setTopComponent(toolBar);

		initGrid();
		initBottomBar();

		this.add(mainPanel);
	}


	/**
	 * Ends up as the grid position of the start-order column (0 check box, 1 name, 2 start order)
	 * when that column is shown; BeforeEdit compares against it, so createColumnModel must run
	 * only once.
	 */
	int startOrderColumnIndex = -1;

	/**
	 * Appends the column configs in grid order and returns the model; the start-order and critical
	 * columns are added only when showColumn allows them.
	 */
	private ColumnModel createColumnModel(List<ColumnConfig> configs) {
		startOrderColumnIndex ++;
	    ColumnConfig column = new ColumnConfig(ServiceModel.KEY_IS_CHECKED, "", 10);
	    column.setRenderer(new GridCellRenderer<ServiceModel>()
	    {
			public Object render(final ServiceModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ServiceModel> store, final Grid<ServiceModel> grid) {
				// A new check box is built on each render, and every store.update re-renders the
				// row, so the box always reflects the model.
				final CheckBox checkBox = new CheckBox();
				checkBox.setHeight(24);
				checkBox.setAutoHeight(true);
				// Managed services always show as checked and the box is disabled, so the user
				// cannot drop them.
				checkBox.setValue(model.isChecked() || model.isManaged());
				checkBox.setEnabled(!model.isManaged());
				checkBox.addListener(Events.Change, new Listener<FieldEvent>()
				{
					public void handleEvent(FieldEvent be) {
						if(model.isManaged())
						{
							be.setCancelled(true);
							return;
						}
						// Checking or unchecking resets the row's start order to 0 and clears
						// critical; the user then picks a new order in the start-order column.
						grid.getSelectionModel().select(model, false);
						model.setChecked(checkBox.getValue());
						int oldStartOrder = (int)model.getStartOrder();
						model.setStartOrder(0);
						model.setCritical(false);
						grid.getStore().update(model);

						// Unchecking frees the old slot, so later services move up by one;
						// checking needs no shift because the old order was already 0.
						if (!checkBox.getValue())
						{
							updateStartOrderList(model, oldStartOrder, 0);
						}
					}

				});
				return checkBox;
			}
	    });
	    configs.add(column);

	    startOrderColumnIndex ++;
	    column = new ColumnConfig(ServiceModel.KEY_DISPLAY_NAME, componentContext.getUIMessages().importedRHA_Service_DisplayName(), 260);
	    column.setRenderer(new GridCellRenderer<ServiceModel>(){
			@Override
			public Object render(ServiceModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ServiceModel> store, Grid<ServiceModel> grid) {
				String picture = "";
				picture = "<img src=\"" + componentContext.getUIImages().servicesIcon().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />&nbsp;";
				// ColumnData can carry style from an earlier render, so the grey color is added
				// for managed rows and removed for the others.
				if(model.isManaged())
				{
					config.style = ";color:#B3ABA2;";
				}
				else if(config.style.contains("color:#B3ABA2;"))
				{
					config.style=config.style.replaceAll("color:#B3ABA2;", "");
				}
				// The service name comes from the server and is HTML-escaped before being put into
				// markup.
				return new Html(picture + "<b>" + SafeHtmlUtils.htmlEscape(model.get(property).toString()) + "</b>");
			}
	    });
	    configs.add(column);

	    startOrderColumnIndex ++;
	    column = new ColumnConfig(ServiceModel.KEY_START_ORDER, componentContext.getUIMessages().importedRHA_Service_StartOrder(), 95);
	    column.setAlignment(Style.HorizontalAlignment.CENTER);
	    // Placeholder editor; BeforeEdit replaces it with a combo editor built for the row being
	    // edited.
	    column.setEditor(new CellEditor(new TextField()));
	    column.setRenderer(new GridCellRenderer<ServiceModel>(){
			@Override
			public Object render(ServiceModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ServiceModel> store, Grid<ServiceModel> grid) {
				// Shows the not-set text for order 0 and the number otherwise.
				if(model.getStartOrder() == 0)
				{
					return defaultLocalizedValue;
				}
				return model.getStartOrder();
			}
	    });
	    if(showColumn(dlgMode, ServiceModel.KEY_START_ORDER))
	    	configs.add(column);

	    column = new ColumnConfig(ServiceModel.KEY_IS_CRITICAL, componentContext.getUIMessages().importedRHA_Service_IsCritical(), 50);

	    column.setRenderer(new GridCellRenderer<ServiceModel>(){
	    		@Override
			public Object render(final ServiceModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ServiceModel> store, final Grid<ServiceModel> grid) {
				final CheckBox checkBox = new CheckBox();
				checkBox.setHeight(24);
				checkBox.setAutoHeight(true);
				checkBox.setValue(model.isCritical());
				// Critical can be toggled only for checked, unmanaged rows; unchecking a row also
				// clears its critical flag.
				checkBox.setEnabled(!model.isManaged() && model.isChecked());
				checkBox.addListener(Events.Change, new Listener<FieldEvent>()
				{
					@Override
					public void handleEvent(FieldEvent be) {
						model.setCritical(checkBox.getValue());
						grid.getStore().update(model);
					}

				});
				return checkBox;
			}
	    });
	    column.setAlignment(Style.HorizontalAlignment.CENTER);
	    if(showColumn(dlgMode, ServiceModel.KEY_IS_CRITICAL))
	    	configs.add(column);

	    column = new ColumnConfig(ServiceModel.KEY_STATUS, componentContext.getUIMessages().importedRHA_Service_Status(), 95);
	    column.setAlignment(Style.HorizontalAlignment.CENTER);
	    configs.add(column);

	    column = new ColumnConfig(ServiceModel.KEY_START_TYPE, componentContext.getUIMessages().importedRHA_Service_StartUpType(), 95);
	    column.setRenderer(new GridCellRenderer<ServiceModel>(){
			@Override
			public Object render(ServiceModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ServiceModel> store, Grid<ServiceModel> grid) {
				return model.get(ServiceModel.KEY_START_TYPE);
			}
	    });
	    column.setAlignment(Style.HorizontalAlignment.CENTER);
	    configs.add(column);

	    column = new ColumnConfig(ServiceModel.KEY_LOG_ON, componentContext.getUIMessages().importedRHA_Service_LogOn(), 95);
	    configs.add(column);
	    column = new ColumnConfig(ServiceModel.KEY_DESCRIPTION, componentContext.getUIMessages().importedRHA_Service_Description(), 360);
	    configs.add(column);

	    return new ColumnModel(configs);
	  }

	  /**
	   * Builds the grid over the filtered store and installs the rule for which cells may be
	   * edited.
	   */
	  private void initGrid() {
		  store = new ListStore<ServiceModel>();

		  // column model
		  List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
		  ColumnModel cm = createColumnModel(configs);
		  grid = new EditorGrid<ServiceModel>(store, cm);

		  grid.ensureDebugId("26e71e72-d340-4bea-b1ee-b2ded4cade09");
		  grid.setBorders(true);
		  grid.setAutoExpandMin(DEFAULT_MINI_WIDTH);
		  grid.setAutoExpandColumn(ServiceModel.KEY_DISPLAY_NAME);

		  // view
		  grid.getView().setAutoFill(true);
		  grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

		  grid.addListener(Events.BeforeEdit, new Listener<GridEvent<ServiceModel>>()
		  {
			  public void handleEvent(GridEvent<ServiceModel> be)
			  {
				  // Managed or unchecked rows are never editable; for permitted rows only the
				  // start-order column has an editor.
				  if(null!=be.getModel() && false==be.getModel().isManaged() && be.getModel().isChecked()) {
					if(be.getColIndex() == startOrderColumnIndex)
					{
						if(! be.getModel().isChecked())
						{
							be.setCancelled(true);
							return;
						}

						// A fresh combo editor is built on each edit so its choices and initial
						// selection match the current row and the current count of ordered
						// services.
						final CellEditor editor = getStartOrderEditor(be.getModel());
						if(null == editor)
						{
							// disable the cell editing
							be.setCancelled(true);
							return ;
						}
						grid.getColumnModel().setEditor(be.getColIndex(), editor);
					}
				  }else
				  {
					  be.setCancelled(true);
				  }
			  }
		  });

		  // Hides the dirty-cell markers that store.update would otherwise leave on changed cells.
		  grid.getView().setShowDirtyCells(false);

		  grid.setSelectionModel(new GridSelectionModel<ServiceModel>());
		  // The filter is attached to the store here and applied when the selection combo changes
		  // or after loading.
		  initFilter();

		  mainPanel.setLayout(new FitLayout());
		  mainPanel.add(grid);
	  }

	/**
	 * Builds a combo cell editor for one row's start order; picking a value renumbers the other
	 * rows at once through the selection listener, not only when editing completes.
	 */
	private CellEditor getStartOrderEditor(final ServiceModel model)
	{
		BaseComboBox<ComboBoxExModel> startOrderComboBox = new BaseComboBox<ComboBoxExModel>(true);

		CellEditor cellEditor = new CellEditor(startOrderComboBox)
		{
			// Turns the cell value into the store entry whose display field matches it, so the
			// combo shows the current order.
			public Object preProcessValue(Object value)
			{
				if (value == null)
				{
					return value;
				}
				return startOrderStore.findModel("DISPLAY_NAME", value);
			}

			// Writes back the numeric value of the chosen entry, not the entry itself.
			public Object postProcessValue(Object value)
			{
				if (value == null)
				{
					return value;
				}

				return ((ComboBoxExModel) value).getValue();
			}
		};

		startOrderComboBox.addSelectionChangedListener(new SelectionChangedListener<ComboBoxExModel>()
		{
			@Override
			public void selectionChanged(SelectionChangedEvent<ComboBoxExModel> se)
			{
				// Example: moving a row from 3 to 1 stores 1 and shifts the rows ordered 1 and 2
				// to 2 and 3.
				long oldValue = model.getStartOrder();
				long newValue = (Long)se.getSelectedItem().getValue();
				if (oldValue != newValue)
				{
					model.setStartOrder(newValue);
					updateStartOrderList(model, (int)oldValue, (int)newValue);
					grid.getStore().update(model);
				}
			}
		});

		// A row with no order yet needs one extra slot, so the choices run one past the current
		// count.
		if (model.getStartOrder() == 0)
			updateOrderValueList(true);
		else
			updateOrderValueList(false);

		startOrderComboBox.setStore(startOrderStore);
		startOrderComboBox.setDisplayField("DISPLAY_NAME");
		// Selects the entry at position startOrder - 1, or the first entry when the order is 0.
		startOrderComboBox.select(startOrderStore.getAt((int)(model.getStartOrder() > 0 ? model.getStartOrder() - 1 : 0)));
		startOrderComboBox.setEditable(false);
		startOrderComboBox.setWidth(80);
		startOrderComboBox.setAutoWidth(true);

		return cellEditor;
	}

	/**
	 * Builds the button bar: Check All and Uncheck All on the left, OK and Cancel on the right.
	 */
	private void initBottomBar()
	{
		LayoutContainer c = new LayoutContainer();
		c.ensureDebugId("993c56ab-1d9f-444f-8528-b78f1a5ffc15");
		HBoxLayout layout = new HBoxLayout();
		layout.setPadding(new Padding(10));
		layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.MIDDLE);
		c.setLayout(layout);

		SelectionListener<ButtonEvent> listener = new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				// Cancel closes the window without touching monitorList or the property tree.
				if (ce.getSource()==cancelBtn)
					parent.hide();
				if(ce.getSource()==okBtn){
					onSave();
				}
				else if (ce.getSource() == checkAllBtn)
				{
					checkAll();
				}
				else if (ce.getSource() == uncheckAllBtn)
				{
					unCheckAll();
				}
			}
		};

		checkAllBtn = new Button(componentContext.getUIMessages().importedRHA_CheckAllServiceButton(), listener);
		checkAllBtn.ensureDebugId("b35f3727-fed2-4c74-8ebc-a9b8903602cd");
		checkAllBtn.setMinWidth(DEFAULT_MINI_WIDTH);
		c.add(checkAllBtn, new HBoxLayoutData(new Margins(0, 5, 0, 0)));

		uncheckAllBtn = new Button(componentContext.getUIMessages().importedRHA_UnCheckAllServiceButton(), listener);
		uncheckAllBtn.ensureDebugId("8221cd1f-72d7-4a15-8350-e17d38451ac3");
		uncheckAllBtn.setMinWidth(DEFAULT_MINI_WIDTH);
		c.add(uncheckAllBtn, new HBoxLayoutData(new Margins(0, 25, 0, 0)));

		// An empty label with flex 1 takes the spare width and pushes OK and Cancel to the right
		// edge.
		HBoxLayoutData flex = new HBoxLayoutData(new Margins(0, 5, 0, 0));
		flex.setFlex(1);
		c.add(new Label(), flex);

		okBtn = new Button(componentContext.getUIMessages().ButtonOK(), listener);
		okBtn.ensureDebugId("652ddb63-b622-439f-82a6-27e680a325a0");
		okBtn.setMinWidth(DEFAULT_MINI_WIDTH);
		c.add(okBtn, new HBoxLayoutData(new Margins(0, 5, 0, 0)));

		cancelBtn = new Button(componentContext.getUIMessages().ButtonCancel(), listener);
		cancelBtn.ensureDebugId("8e24a9b1-96b9-4d1d-98b1-87b16bc02a49");
		cancelBtn.setMinWidth(DEFAULT_MINI_WIDTH);
		c.add(cancelBtn, new HBoxLayoutData(new Margins(0)));

		this.setBottomComponent(c);
	}

	/**
	 * Locks the grid and every control while the service list request is pending, so no edit or
	 * save runs on a half-filled store.
	 */
	private void beforeStoreLoad()
	{
		grid.mask(componentContext.getUIMessages().scenarioList_MaskText_Loading());
		grid.setLoadMask(true);
		okBtn.disable();
		cancelBtn.disable();
		uncheckAllBtn.disable();
		checkAllBtn.disable();
		selectionCombobox.disable();
	}

	private void afterStoreLoad()
	{
		grid.unmask();
		okBtn.enable();
		cancelBtn.enable();
		uncheckAllBtn.enable();
		checkAllBtn.enable();
		selectionCombobox.enable();
	}

	/**
	 * Requests the host's services for the current scenario and fills the grid, the order choices
	 * and the filter combo from the reply.
	 */
	private void initStore()
	{
		beforeStoreLoad();

		ControlServiceId controlServiceId = componentContext.getCurrentControlServiceId();
		ScenarioId scenarioId = componentContext.getCurrentScenario().getId();
		long hostIndex = componentContext.getCurrentHost().getIndex();
		// The request carries the scenario id, the host index and the scenario's unsaved property
		// changes.
		GetServiceOpParams opParams = new GetServiceOpParams(scenarioId.getId(), hostIndex, componentContext.generateParameterWithDirtyProperties(null));

		componentContext.getScenariosService().getScenarioServiceList(controlServiceId, opParams, new BaseAsyncCallback<GetServiceOpResult>()
		{
			@Override
			public void onSuccess(GetServiceOpResult result)
			{
				// The UI is unlocked first on both success and failure, so it does not stay masked
				// even when the reply is null.
				afterStoreLoad();
				if (null == result)
					return;
				String errorMessage = componentContext.getUIMessages().FailToGetServiceList();

				// A failed reply shows the server message, or a generic text when that message is
				// empty, and the services in the reply are still loaded.
				if (!result.getResult())
				{
					if(!result.getReturnMessage().isEmpty())
						errorMessage = result.getReturnMessage();
					MessageBox.alert(componentContext.getUIConstants().error(), errorMessage, null);
				}
				ArrayList<ServiceModel> tmpOrderList = new ArrayList<ServiceModel>();
				for (WindowsService app : result.services)
				{
					final ServiceModel modelData = new ServiceModel();
					modelData.set(ServiceModel.KEY_DISPLAY_NAME, app.getDisplayName());
					modelData.set(ServiceModel.KEY_SERVICE_NAME, app.getName());
					modelData.set(ServiceModel.KEY_STATUS, app.getStatus());
					modelData.set(ServiceModel.KEY_START_TYPE, app.getStartType());
					modelData.set(ServiceModel.KEY_LOG_ON, app.getLogon());
					modelData.set(ServiceModel.KEY_DESCRIPTION, app.getDescription());

					// A service already in monitorList starts checked with its saved critical
					// flag, order, commands and before-built-in flag.
					MonitorService monitorSer = findInMonitorList(app.getName());
					boolean isChecked = false;
					boolean critical = false;
					long startOrder = 0;
					String command = "";
					boolean beforeBuiltin = false;
					if (null != monitorSer)
					{
						isChecked = true;
						critical = monitorSer.isIsCritical();
						startOrder = monitorSer.getStartOrder();
						command = monitorSer.getCommands();
						beforeBuiltin = monitorSer.isBeforeBuiltIn();
					}

					// Managed services override any saved values: they are always checked,
					// critical and at order 1, and are collected as built-ins.
					if (app.isManaged())
					{
						isChecked = true;
						critical = true;
						startOrder = 1;
						builtInServices.add(modelData);
					}

					modelData.set(ServiceModel.KEY_IS_CHECKED, isChecked);
					modelData.set(ServiceModel.KEY_IS_MANAGED, app.isManaged());
					modelData.set(ServiceModel.KEY_START_ORDER, startOrder);
					modelData.set(ServiceModel.KEY_BEFORE_BUILT_IN, beforeBuiltin);
					modelData.set(ServiceModel.KEY_CAN_ACCESS, app.isCanAccess());
					modelData.set(ServiceModel.KEY_IS_CRITICAL, critical);
					modelData.set(ServiceModel.KEY_COMMANDS, command);

					store.add(modelData);

					// Only unmanaged rows that have an order take part in the renumbering done by
					// initStartOrderStore.
					if (!modelData.isManaged() && modelData.isChecked() && modelData.getStartOrder() != 0)
						tmpOrderList.add(modelData);

					listStore.add(modelData);
				}

				// Copied into a new list, kept for the application-type filter.
				extraList = new ArrayList<WindowsService>();
				for (WindowsService app : result.appservices)
				{
					extraList.add(app);
				}
				configFilterComboBox();

				initStartOrderStore(tmpOrderList);
				updateOrderValueList(false);

				// Resets the filter combo to All and reapplies the filter so every loaded row is
				// visible.
				selectionCombobox.setValue(DEFAULT_ALL_SELECTION);
				store.filter(ServiceModel.KEY_IS_CHECKED, "");

			}

			@Override
			public void onFailure(Throwable caught)
			{
				afterStoreLoad();
				super.onFailure(caught);
			}
		});
	}

	/**
	 * Sorts the ordered rows by their saved start order and renumbers them from 1 without gaps,
	 * leaving one slot for the built-in services. Rows flagged before-built-in take index + 1 and
	 * push builtInOrder up by one; the others take index + 2 when built-ins exist. Example: A
	 * before built-in with order 3 and B with order 5 become A = 1, built-ins = 2, B = 3.
	 */
	private void initStartOrderStore(ArrayList<ServiceModel> tmpOrderList)
	{
		Collections.sort(tmpOrderList, new Comparator<ServiceModel>()
		{
			@Override
			public int compare(ServiceModel o1, ServiceModel o2)
			{
				// Every row in this list has a nonzero order, so in practice the last branch
				// decides and the sort is ascending.
				if (o1.getStartOrder() == 0)
					return 1;
				else if (o2.getStartOrder() == 0)
					return 0;
				else
					return (o1.getStartOrder() > o2.getStartOrder()) ? 1 : -1;
			}
		});
		boolean hasBuiltIn = builtInServices.size() > 0;
		long builtInOrder = 1;
		int index=0;
		for (ServiceModel modelData : tmpOrderList)
		{
			boolean isBeforeBuiltin = modelData.isBeforeBuiltin();
			if(!isBeforeBuiltin && hasBuiltIn)
			{
				modelData.setStartOrder(index + 2);
			}else
			{
				modelData.setStartOrder(index + 1);
				builtInOrder ++;
			}

			index++;
		}
		// All built-in services share the same slot, which onSave later reads from the first of
		// them.
		for (ServiceModel modelData : builtInServices)
		{
			modelData.setStartOrder(builtInOrder);
		}

		// Adds the not-set entry; it must sit at index 0 because updateOrderValueList appends
		// entries 1..count after it.
		startOrderStore.add(new ComboBoxExModel(defaultLocalizedValue, Long.valueOf(0)));
	}

	/**
	 * Resizes startOrderStore so it holds entries 0..count, where count is the number of ordered
	 * unmanaged rows, plus one when a new order is being added, plus one for the built-in slot.
	 * Example: two ordered rows, built-ins present, editing an unset row gives count 4 and entries
	 * not set, 1, 2, 3, 4.
	 */
	private void updateOrderValueList(boolean addNewOrder)
	{
		int count = 0;
		for (ServiceModel modelData : listStore)
			if (!modelData.isManaged() && modelData.isChecked() && modelData.getStartOrder() != 0 && modelData.getStartOrder() != 0)
				count++;

		if (addNewOrder)
			count += 1; // add the new order
		if(builtInServices.size() > 0)
			count += 1;	//add builtin service order

		// Drops entries past index count, starting from the end so the remaining indexes stay
		// valid.
		for (int i = this.startOrderStore.getCount()-1; i > count; --i) // entry 0 is the "not set" value
		{
			startOrderStore.remove(i);
		}

		// Appends the missing entries so that entry i carries the value i.
		for (int i = startOrderStore.getCount(); i <= count; ++i)
		{
			startOrderStore.add(new ComboBoxExModel(String.valueOf(i), Long.valueOf(i)));
		}
	}

	/**
	 * Shifts the start orders of the other rows so they stay a gapless sequence after senderModel
	 * moves from oldValue to newValue, with 0 meaning not set. Rows with order 0 are left alone;
	 * built-in rows are in listStore, so they are shifted too. Each changed row is pushed to the
	 * grid store so its cell redraws.
	 */
	private void updateStartOrderList(ServiceModel senderModel, int oldValue, int newValue) {
		// a start order of 0 means not set
		if(oldValue == newValue) return;
		for (ServiceModel modelData : listStore)
		{
			if (senderModel == modelData) continue;
			if (modelData.getStartOrder() == 0) continue;

			long orderValue = modelData.getStartOrder();

			// Example: a row gets order 2, so the rows at 2 and 3 move to 3 and 4.
			if (oldValue == 0)
			{
				// senderModel is set to enabled
				// update others which startOrder bigger or equal to new startOrder
				if (orderValue >= newValue)
				{
					++orderValue;
					modelData.setStartOrder(orderValue);
					grid.getStore().update(modelData);
				}
			}
			else if (newValue == 0)
			{
				// senderModel is set to disabled
				// update others which startOrder bigger than old startOrder
				if (orderValue > oldValue)
				{
					--orderValue;
					modelData.setStartOrder(orderValue);
					grid.getStore().update(modelData);
				}
			}
			else if (newValue > oldValue)
			{
				// senderModel is set higher
				// update others which startOrder bigger than old order and lower than new order
				if (orderValue > oldValue && orderValue <= newValue)
				{
					--orderValue;
					modelData.setStartOrder(orderValue);
					grid.getStore().update(modelData);
				}
			}
			else
			{
				// senderModel is set lower
				// update others which startOrder bigger or equal to new order and lower than old order
				if (orderValue >= newValue && orderValue < oldValue)
				{
					++orderValue;
					modelData.setStartOrder(orderValue);
					grid.getStore().update(modelData);
				}
			}
		}
	}

	/**
	 * Adds the single store filter, whose choice depends only on the current entry of
	 * selectionCombobox.
	 */
	private void initFilter()
	{
		 final StoreFilter<ServiceModel> filter = new StoreFilter<ServiceModel>()
		 {
			 public boolean select(Store<ServiceModel> store, ServiceModel parent, ServiceModel item, String property)
			 {
				 // All shows every row; Managed Services shows the rows whose checked flag is
				 // true, built-ins included.
				 if(selectionCombobox.getValue() == DEFAULT_ALL_SELECTION)
					 return true;
				 else if(selectionCombobox.getValue() == DEFAULT_MANAGESERVICE_SELECTION)
				 {
					 Object object = item.get(ServiceModel.KEY_IS_CHECKED);
					 if (null != object && (Boolean) object)
						 return true;
					 else
						 return false;
				 }
				 else
				 {
					// For an application-type entry the combo value is the type's app name, and a
					// row passes when extraList lists its service under that type.
					if(findExtraApplist(selectionCombobox.getValue().getValue().toString(), item.get(ServiceModel.KEY_SERVICE_NAME).toString()))
						 return true;
				 }

				 return false;
			 }
		 };

		 store.addFilter(filter);
	}

	/**
	 * True when an extraList entry has the given app name and service name, both compared ignoring
	 * case; false before the reply has arrived.
	 */
	private boolean findExtraApplist(String key, String serviceName)
	{
		if(null == extraList) return false;
		for(WindowsService app: extraList)
		{
			if( 0 == app.getAppType().getAppName().compareToIgnoreCase(key) )
				if( 0 == app.getName().compareToIgnoreCase(serviceName))
					return true;
		}
		return false;
	}

	/**
	 * Adds one combo entry for each application type that has at least one service in extraList,
	 * skipping types with no localized name.
	 */
	private void configFilterComboBox()
	{
		if(null == extraList) return;

		for(ScenarioConstants.ApplicationType appType: ScenarioConstants.ApplicationType.values())
		{
			if(hasFilteredApplication(appType, extraList))
			{
				if(null == getLocalizedAppName(appType))
				{
					continue;
				}

				selectionStore.add( new ComboBoxExModel(getLocalizedAppName(appType), appType.getAppName()));
			}
		}
	}

	private String getLocalizedAppName(ScenarioConstants.ApplicationType appType)
	{
		return Formatters.formatApplicationType(componentContext.getUIMessages(), appType);
	}

	private boolean hasFilteredApplication(ScenarioConstants.ApplicationType item, List<WindowsService> lists)
	{
		for(WindowsService itemApp : lists)
		{
			if( 0 == itemApp.getAppType().compareTo(item) )
				return true;
		}

		return false;
	}

	/**
	 * Returns the first node tagged CusService among the original property models, or null; it is
	 * the parent of the saved service nodes.
	 */
	private PropertyModel getProperServicePropertyNode(List<PropertyModel> rootModel)
	{
		for(ModelData model: rootModel)
		{
			PropertyModel pm=(PropertyModel)model;
			String tag=(String) pm.getTag();
			if(null!=tag && tag.compareTo("CusService")==0)
				return pm;
		}
		return null;
	}

	/**
	 * Only sets the checked flag; the newly checked rows keep order 0 until the user picks one.
	 */
	private void checkAll()
	{
		List<ServiceModel> modelList = grid.getStore().getModels();
		if(null == modelList) return ;
		for(ServiceModel modelData : modelList)
		{
			if (!modelData.isManaged() && !modelData.isChecked())
			{
				modelData.setChecked(true);
				store.update(modelData);
			}
		}
	}

	/**
	 * Clears order, critical and checked on each checked unmanaged row; managed rows are never
	 * changed.
	 */
	private void unCheckAll()
	{
		List<ServiceModel> modelList = grid.getStore().getModels();
		if(null == modelList) return ;
		for(ServiceModel modelData : modelList)
		{
			if (!modelData.isManaged() && modelData.isChecked())
			{
				modelData.setStartOrder(0);
				modelData.setCritical(false);
				modelData.setChecked(false);
				store.update(modelData);
			}
		}
	}

	/**
	 * Saves the checked, unmanaged rows as the new monitor-service list, rebuilds the service
	 * nodes under the CusService property node, records the change and closes the window. With no
	 * services loaded it only closes.
	 */
	private void onSave()
	{
		if(this.listStore.size() <= 0)
		{
			this.parent.hide();
			return;
		}

		PropertyModel propertyServiceNode=getProperServicePropertyNode(orignalesult);
		if(null!=propertyServiceNode)
		{
			// Removes the old service nodes under the property node before the checked services
			// are added again, so none are listed twice.
			propertyTreeView.treeGrid.getTreeStore().removeAll(propertyServiceNode);
		}

		// Built-in services share one order; without built-ins the value stays 1 and no service
		// counts as before built-in.
		long builtInOrder = 1;
		if (builtInServices.size() > 0)
			builtInOrder = builtInServices.get(0).getStartOrder();

		MonitorServiceListProp newServiceList = new MonitorServiceListProp();
		MonitorServiceListProp oldServiceList = new MonitorServiceListProp();
		for(ServiceModel modelData: this.listStore)
    	{
			if (modelData.isManaged()) continue;
			if ( ! modelData.isChecked()) continue;
    		{
    			MonitorService monitorService = new MonitorService();
				monitorService.appendProperty(AbstractProp.createProperty(
						PropConstants.PropType.TYPE_STRING_T, "ServiceName",
						modelData.get(ServiceModel.KEY_SERVICE_NAME).toString()));
				monitorService.appendProperty(AbstractProp.createProperty(
						PropConstants.PropType.TYPE_STRING_T, "ServiceDisplayName",
						modelData.get(ServiceModel.KEY_DISPLAY_NAME).toString()));
				monitorService.appendProperty(AbstractProp.createProperty(
						PropConstants.PropType.TYPE_INTEGER_T, "StartOrder",
						String.valueOf(modelData.getStartOrder())));
				monitorService.appendProperty(AbstractProp.createProperty(
						PropConstants.PropType.TYPE_BOOLEAN_T, "IsCritical",
						modelData.get(ServiceModel.KEY_IS_CRITICAL).toString()));
				monitorService.appendProperty(AbstractProp.createProperty(
						PropConstants.PropType.TYPE_TEXT_T, "Commands",
						modelData.get(ServiceModel.KEY_COMMANDS).toString()));

				// Example: with builtInOrder 2, order 1 gives true, while order 3 or an unset 0
				// gives false.
				boolean beforeBuiltIn = false;
				if (modelData.getStartOrder() > 0 && modelData.getStartOrder() < builtInOrder)
					beforeBuiltIn = true;

				monitorService.appendProperty(AbstractProp.createProperty(
						PropConstants.PropType.TYPE_BOOLEAN_T, "BeforeBuiltIn",
						Boolean.valueOf(beforeBuiltIn).toString()));

    			newServiceList.getObjects().add(monitorService);

    			// Each saved service also gets a child node in the property tree, tagged
    			// CusService so the next save can find the parent node again.
    			PropertyModel serProp=new PropertyModel(
                  modelData.get(ServiceModel.KEY_DISPLAY_NAME).toString(),
                  modelData.get(ServiceModel.KEY_DISPLAY_NAME).toString(),
                  modelData.get(ServiceModel.KEY_SERVICE_NAME).toString(),
                  "",
                  componentContext.getUIImages().servicesIcon());
    	    	serProp.setTag("CusService");
    	    	propertyTreeView.treeStore.add(propertyServiceNode, serProp,false);
				propertyTreeView.treeGrid.getTreeStore().update(propertyServiceNode);
    		}
    	}

		propertyTreeView.treeGrid.setExpanded(propertyServiceNode, true);

		// The old list is copied before monitorList is cleared below; the modification record
		// needs both the old and the new contents.
		oldServiceList.getObjects().addAll(this.monitorList.getObjects());
		componentContext.getScenarioPropertyControl().updateModifiedRecord(
				0L,
				ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E,
				String.valueOf(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T.getValue()),
						propertyServiceNode, oldServiceList, newServiceList);

		// monitorList is refilled with the saved entries, so reopening the dialog starts from what
		// was just saved.
		this.monitorList.getObjects().clear();
		this.monitorList.getObjects().addAll(newServiceList.getObjects());
		this.parent.hide();	}

}
