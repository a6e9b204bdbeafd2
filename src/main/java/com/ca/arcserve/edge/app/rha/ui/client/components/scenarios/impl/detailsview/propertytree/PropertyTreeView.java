/*
 * Shows a tree of PropertyModel nodes as a two-column editable GXT tree grid with name and value
 * columns, and below it a description form that follows the selected row. Callers fill it with
 * setData and then replace or prune single nodes by key. Keys are the models' "name" values only
 * after attatchListener has installed the key provider. Editing is handed to the attached
 * IPropertyEditorEventListener: before each edit the grid asks it for a field, CellEditorEx passes
 * value processing and completion to it, and EDIT or COMMIT store updates are reported to it.
 * Inner and anonymous classes reach that listener through outerTreeView, which the constructor
 * sets first.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editorlistener.IPropertyEditorEventListener;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.binding.FormBinding;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.data.ModelKeyProvider;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.EditorEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.store.Record;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CellEditor;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.treegrid.EditorTreeGrid;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGrid;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGridSelectionModel;
import com.extjs.gxt.ui.client.widget.treegrid.WidgetTreeGridCellRenderer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class PropertyTreeView extends ContentPanel
{
	

	/**
	 * GWT deferred-binding message bundle; supplies the two column headers.
	 */
	private UIMessages uiMessages = GWT.create(UIMessages.class);
	
	public ExTreeGrid<PropertyModel> treeGrid;
    
	/**
	 * Holds every node shown by treeGrid; findModel lookups in this class depend on the key
	 * provider set by setKeyProvider.
	 */
	public TreeStore<PropertyModel> treeStore;


	/**
	 * Created at the end of the constructor; the selection listener binds the selected model to
	 * it, so it must exist before any row is selected.
	 */
	private FormBinding formBindings;
	
    /**
     * Points at this instance so inner and anonymous classes can reach propertyEditListener.
     */
    PropertyTreeView outerTreeView = null;

	private String propTag;
	
	
	
	/**
	 * Reset to zero by the constructor and by clear.
	 */
	public long currentScenarioID = 0;
	
	public long currentHostIndex = 0;

	public ScenarioBriefInfo scenarioBriefInfo = null;

	public ControlServiceId csId = null;
	
    
    /**
     * Only changed through setDirty; nothing in this class sets it to true.
     */
    private boolean isDirty = false;
    public boolean isWizardMode = false;
    /**
     * Starts as an empty list; setWizardHostList replaces it with the caller's list reference.
     */
    public List<HostInfo> hostList = new ArrayList<HostInfo>();

	public void setWizardHostList( List<HostInfo> hostList)
	{
		this.hostList = hostList;
		
	}
	
	public List<HostInfo> getWizardHostList()
	{
		return this.hostList;
	}
	
	
	/*
	 * clear up this view
	 * 
	 */
	public void clear()
	{
		// Resets the indexes and removes every node, leaving the grid empty.
		this.currentScenarioID = 0;
		this.currentHostIndex = 0;
		this.treeStore.removeAll();
	}
	
	/*
	 * select the specified node in the tree
	 * @key the key of node
	 *  
	 */
	public void selectNodeAndExpand( String key)
	{
		PropertyModel	model = null;		
	
		// Looks the node up by store key, which is its "name" once setKeyProvider has run.
		model = treeStore.findModel(key);
				
		treeGrid.getSelectionModel().select(model, true);
				
		treeGrid.setExpanded(model, true);
		
		// Selection is applied again after setExpanded, so the node is still selected once
		// expansion has run.
		treeGrid.getSelectionModel().select(model, true);		
	}

	
	public void selectNodeAndExpand( PropertyModel model)
	{		
		
		treeGrid.getSelectionModel().select(model, true);
				
		treeGrid.setExpanded(model, true);
		
		treeGrid.getSelectionModel().select(model, true);	

		// Row position in the grid's store of rows; focusRow and ensureVisible use it to scroll
		// the row into view at column 0.
		int rowIndex = treeGrid.getStore().indexOf(model);
		treeGrid.getTreeView().focusRow(rowIndex);
		treeGrid.getTreeView().ensureVisible(rowIndex, 0, false);
		
	
	}
	

	
	/*
	 * replace the child-node with the specified node at the same position
	 * 
	 * childDataModel -the new childDataModel
	 * key - the key of the old child-node
	 * 
	 */
	
	public void replaceChildNodeAndExpand( String key, PropertyModel childDataModel)
	{
		PropertyModel	model = null;		
		model = treeStore.findModel(key); 
		if ( null == model )
			return;
		
		// Starts at -1 and is incremented before each comparison, so the matching sibling's
		// position comes out zero-based: the third child gives 2.
		int nIndex = -1;
		PropertyModel pModel = treeStore.getParent(model);
		
		for ( PropertyModel dataModel : this.treeStore.getChildren(pModel))
        {
        	nIndex++;
        	if ( model == dataModel)
        		break;
        }
		
		// Removes the old node with its subtree before the replacement goes into the same slot.
		treeGrid.getTreeStore().remove(model);

		// insert the new node at the old position, and update the UI
		treeStore.insert(pModel, childDataModel, nIndex, true);
		
		// Refreshes the parent's row so the new child's position is rendered.
		treeStore.update(pModel);
		treeGrid.getSelectionModel().select((PropertyModel)childDataModel, true);
		treeGrid.setExpanded((PropertyModel)childDataModel, true);
		
	}

	
	public PropertyModel deleteChildNode(String key)
	{
		PropertyModel	model = null;		

		model = treeGrid.getTreeStore().findModel(key); 
		if ( null != model )
		{
            // Walks the node's own child list and removes each child from the store under this
            // node.
            for (ModelData modelData : model.getChildren())
            {
            	treeGrid.getTreeStore().remove((PropertyModel)model, (PropertyModel)modelData);
            }
            
            // remove any remaining children of the node from the store
            treeStore.removeAll(model);
            
            // The node itself stays in the tree with no children; its row is refreshed and the
            // node is returned, or null when no node has the key.
            treeStore.update(model);

            return model;
		}
		
		return null;
	}

	
	

	/**
	 * Carries the model, editor and values to the listener; getEditor passes only the model, and
	 * the value-processing hooks leave startValue null.
	 */
	public static class PropertyEditorEvent
	{
		private PropertyModel propertyModel;
		private CellEditorEx cellEditor;
		private Object value;
		private Object startValue;
		
		public PropertyEditorEvent ( PropertyModel propertyModel, CellEditorEx cellEditor, Object value, Object startValue)
		{
			this.propertyModel = propertyModel;
			this.cellEditor = cellEditor;
			this.value = value;
			this.setStartValue(startValue);
		}
		
		public PropertyModel getPropertyModel()
		{
			return this.propertyModel;
		}
		
		public CellEditorEx getCellEditor()
		{
			return this.cellEditor;
		}

		
		public Object getValue()
		{
			return this.value;
		}
		

		public Object getStartValue() {
			return startValue;
		}

		public void setStartValue(Object startValue) {
			this.startValue = startValue;
		}

	};

	
    /**
     * Editor that ties a field to one PropertyModel and hands its value processing and completion
     * to the attached listener.
     */
    public class CellEditorEx extends CellEditor
    {
    	
       	PropertyModel propertyModel = null;
       	/**
       	 * Row and column are stored by setCellCoordinate when getEditor builds the editor.
       	 */
       	int rowIndex;
       	int colIndex;
       	/**
       	 * Lets the anonymous Complete listener pass this editor in the event.
       	 */
       	CellEditorEx outerThis;
    	/**
    	 * Empty until getEditor copies the model's "edit_type" into it.
    	 */
    	String editType = "";
    	
    	public CellEditorEx ( final PropertyModel propertyModel, Field<? extends Object> field)
    	{
    		super(field);
    		outerThis = this;
    		this.propertyModel = propertyModel;
			// On Complete the EditorEvent carries the new and the start value; they are forwarded
			// to onCompleteEdit only when a listener is attached.
			this.addListener(Events.Complete, new Listener<BaseEvent>() {
				public void handleEvent(BaseEvent be) {
						
						if (null != outerTreeView.propertyEditListener && ( be instanceof EditorEvent) )
						{
							outerTreeView.propertyEditListener.onCompleteEdit(outerTreeView, new PropertyEditorEvent(propertyModel, outerThis, ((EditorEvent)be).getValue(), ((EditorEvent)be).getStartValue()));
						}
		        }
		    });   

    	}
    	
    	/*
    	 * pre-process the value when transfer from internal-data to UI
    	 * @value the value 
    	 */
    	public Object preProcessValue( Object value)
    	{
    		// Overrides the CellEditor hook for the value loaded into the field; with no listener
    		// or a null value the value passes through unchanged.
    		if ( null != outerTreeView.propertyEditListener  && null != value)
            {
                return outerTreeView.propertyEditListener.preProcessValue(outerTreeView, new PropertyEditorEvent(propertyModel, outerThis, value, null));            
            }
            else
            {
            	return value;
            }
    		
    	}
    	

    	/*
    	 * post-process the value when transfer from UI to internal-data 
    	 * @value the value
    	 */
        public Object postProcessValue( Object value)
        {
        	// Overrides the hook for the value taken back from the field; unlike preProcessValue,
        	// null values are also handed to the listener.
        	if ( null == outerTreeView.propertyEditListener)
        		return value;
        	else
        		return outerTreeView.propertyEditListener.postProcessValue(outerTreeView, new PropertyEditorEvent(propertyModel, outerThis, value, null));            
        }
    	
        
        /*
         * set the edit-type of this editor
         * @param editType -the edit-type of this editor 
         */
        public void setEditType(String editType)
        {
        	this.editType = editType;
        }
        
        /*
         * get the edit-type of this editor
         * 
         */
        public String getEditType()
        {
        	return editType;
        }
        
        /*
         * store the row/col index of the cell corresponding to this editor
         * param
         * rowIndex - the index of row
         * colIndex - the index of col
         */
        
        public void setCellCoordinate( int rowIndex, int colIndex )
        {
        	this.rowIndex = rowIndex;
        	this.colIndex = colIndex;
        }
    };
    
	
    IPropertyEditorEventListener propertyEditListener;


	
	/*
	 * attatch the listener to the property view
	 */
	public void attatchListener(IPropertyEditorEventListener listener)
	{
		// A null listener leaves the store's key provider unchanged; a non-null one installs the
		// name-based provider each time.
		this.propertyEditListener = listener;
		
		if ( null != propertyEditListener)
			setKeyProvider();
	}
	
	/*
	 * use the model's name as the key of the store
	 */
	public void setKeyProvider()
	{		
		this.treeStore.setKeyProvider(new ModelKeyProvider<PropertyModel>() {
	      public String getKey(PropertyModel model) {
	    	// The name must be a String for this cast, and names need to be unique for key lookups
	    	// to reach the intended node.
	    	return (String)model.get("name");
	      }  
	    }); 
	}
	
    /**
     * Tree grid that creates a fresh editor for every edit and reports store edits to the
     * listener.
     */
    @SuppressWarnings("unchecked")
    public class ExTreeGrid<M extends PropertyModel> extends EditorTreeGrid<M> 
    {
       
    	public ExTreeGrid(TreeStore<M> store, ColumnModel cm)
        {
           super(store, cm);
            
            // Before each edit the editor from getEditor is installed as the column's editor, so
            // the grid uses it; when there is none, the edit is cancelled.
            this.addListener(Events.BeforeEdit, new Listener<GridEvent<M>>() {
            	public void handleEvent(GridEvent<M> be) {            		
                	CellEditor editor =   getEditor(be.getRowIndex(), be.getColIndex(), be.getModel());
                	if ( null != editor )
                		treeGrid.getColumnModel().setEditor(be.getColIndex(), editor);
                	else
                		be.setCancelled(true);
            	}
            });
            
           // The cast to GridSelectionModel<M> is why the class suppresses unchecked warnings.
           TreeGridSelectionModel tgridSelectionModel = new TreeGridSelectionModel();            
           this.setSelectionModel((GridSelectionModel<M>)tgridSelectionModel);
            
           // Makes changes to models in the store fire store update events, which the listener
           // below receives.
           store.setMonitorChanges(true);
           store.addStoreListener(new StoreListener<M>()
           {
        	  public void storeUpdate( StoreEvent<M> se )
        	  {
        		 if ( null == se || null == se.getOperation() )
        			 return;
        		 
        			 
        		 // Only EDIT and COMMIT updates are reported; other operations return without a
        		 // call.
        		 if ( se.getOperation() == Record.RecordUpdate.COMMIT ||
        			  se.getOperation() == Record.RecordUpdate.EDIT   ) {

                     outerTreeView.propertyEditListener.onPropertyUpdate(outerTreeView, (PropertyModel)se.getModel());
                     
                     PropertyModel model = (PropertyModel)(se.getRecord().getModel());
                     // Any non-null "expand_on_true" marks a model whose updates also go to
                     // onExpandPropertyUpdate.
                     if ( null == model.get("expand_on_true") )
                    	return; 

                     outerTreeView.propertyEditListener.onExpandPropertyUpdate(outerTreeView, model);                     
        		 }
        	  }
           });            
         };	
        
        
        private CellEditor getEditor(int rowIndex, int colIndex, M model)
        {
        	// Works from the grid's selected item rather than the model argument; the row and
        	// column are only stored on the editor.
        	PropertyModel propertyModel = (PropertyModel)treeGrid.getSelectionModel().getSelectedItem();
	        
        	
            // no editor for properties without a value
        	if (propertyModel.getValue() == null)
                return null;
                     
            Field<? extends Object> field = null;
            if ( null != outerTreeView.propertyEditListener)
            	field = outerTreeView.propertyEditListener.onBeforeEdit(outerTreeView, new PropertyEditorEvent(propertyModel, null, null, null));            
            
            if ( null == field)
            	return null;
            
            // Wraps the listener's field; because of the check above, a null field means no edit.
            CellEditorEx cellEditor = new CellEditorEx(propertyModel, field);		
            cellEditor.setCellCoordinate(rowIndex, colIndex);
            

            // Any "edit_type" object is stored as its string form.
            if ( null != propertyModel.get("edit_type"))
            	cellEditor.setEditType(propertyModel.get("edit_type").toString());
            
            return cellEditor;
        }
     };
    
     /**
      * Label field with a fixed base style, no focus style and an empty label separator, used for
      * the description.
      */
     class MyLabelField extends LabelField
     {
    	 MyLabelField()
    	{
    		this.baseStyle = "coldStandby-welcomeText";
    		this.focusStyle = null;
    		this.setLabelSeparator("");
    	}

     };
    

	public PropertyTreeView(ComponentContext componentContext)
	{	
		super();
		
		this.outerTreeView = this;
		this.currentScenarioID = 0;
		this.currentHostIndex = 0;
		
		// Name column bound to "display_name"; its renderer shades and bolds group rows.
		ColumnConfig column = new ColumnConfig("display_name", uiMessages.importedRHA_Property(), 800);	
		
		column.setRenderer(new WidgetTreeGridCellRenderer<PropertyModel>() {
		      @Override
		      public Widget getWidget(PropertyModel model, String property, com.extjs.gxt.ui.client.widget.grid.ColumnData config, int rowIndex, int colIndex, com.extjs.gxt.ui.client.store.ListStore<PropertyModel> store,
		          com.extjs.gxt.ui.client.widget.grid.Grid<PropertyModel> grid) {

		    	// The greedy pattern removes from the first background-color to the last
		    	// semicolon, so "a;background-color: #f0f0f0;" becomes "a;" before the group shade
		    	// may be added again.
		    	config.style = config.style.replaceAll("background-color:.*;", "");
		        
		        if (!model.isGroup())
		        {
		        	return new Html((String)model.get(property).toString());
		        }
		        else
		        {
		        	config.style = config.style + ";background-color: #f0f0f0;";
		        	return new Html("<b>"+(String)model.get(property).toString()+"</b>");
		        }
		      
		      }
		    });
		
        column.setSortable(false);

		
		// Value column; the plain TextField editor is replaced at edit time by the BeforeEdit
		// listener.
		ColumnConfig column2 = new ColumnConfig("display_value", uiMessages.importedRHA_Value(), 500);  

        column2.setEditor(new CellEditor(new TextField())); 
        column2.setSortable(false);
        
		column2.setRenderer(new GridCellRenderer<PropertyModel>() {
		      @Override
		      public Object render(PropertyModel model, String property, com.extjs.gxt.ui.client.widget.grid.ColumnData config, int rowIndex, int colIndex, com.extjs.gxt.ui.client.store.ListStore<PropertyModel> store,
		          com.extjs.gxt.ui.client.widget.grid.Grid<PropertyModel> grid) {

		    	config.style = config.style.replaceAll("background-color:.*;", "");
		    	// Removes earlier grey text colour; any background colour has already been removed
		    	// above.
		    	config.style = config.style.replaceAll("color:.*;", "");

		        // Group rows are shaded and show no value.
		        if (model.isGroup())
		        {
		        	config.style = config.style + ";background-color: #f0f0f0;";
		        	return "";
		        }
		        
		        // Rows with editing disabled or multiple entries are shown in grey.
		        if ( model.isDiableEdit() || model.isMultipleEntry() )
		        {
		        	config.style = config.style + ";color:#B3ABA2;";
		        }
		        
		        if ( model.isClickEntry() )
		        {
		        	// Replaces the whole style, so a click entry that is also disabled shows bold
		        	// text with no grey.
		        	config.style = ";font-weight: bold;";
		        }
		        
		        
		        // Shows "display_value" when present, otherwise the raw "value".
		        if ( null != model.get("display_value") )
		           return model.get("display_value");
		        else
		           return model.get("value");
		      
		      }
		    });

        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();  
        configs.add(column);
        configs.add(column2);  

        ColumnModel cm = new ColumnModel(configs);    
        
        this.treeStore = new TreeStore<PropertyModel>();
        // With no sort info, children keep the order in which they were inserted.
        treeStore.setSortInfo(null);
   	    treeGrid  = new ExTreeGrid<PropertyModel>(treeStore, cm);
	    treeGrid.setBorders(true);
	
	    // Open and close icons are cleared; each node's icon comes from the icon provider below.
	    treeGrid.getStyle().setNodeCloseIcon(null);
	    treeGrid.getStyle().setNodeOpenIcon(null);
	    
	    treeGrid.setTrackMouseOver(false);
	    treeGrid.getView().setAutoFill(true);
         
	    treeGrid.setAutoExpandColumn("display_name");
	
	    treeGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
	     	
	    // The description form follows the first selected row and is unbound when the selection is
	    // empty.
	    treeGrid.getSelectionModel().addListener(Events.SelectionChange,  
	    		new Listener<SelectionChangedEvent<PropertyModel>>() {  
	        public void handleEvent(SelectionChangedEvent<PropertyModel> be) {  
	  
	          if (be.getSelection().size() > 0) {  
	            formBindings.bind((ModelData) be.getSelection().get(0));  
		        
	          } else {  
	            formBindings.unbind();  
	          }  
	        }  
	      });  	
	      
	 
	    treeGrid.setIconProvider(new ModelIconProvider<PropertyModel>() {

   		   public AbstractImagePrototype getIcon(PropertyModel model) {
     	  
     		// Nodes without an icon get none.
     		if ( null == model.getIcon())
     			return null;
     		else
     			return AbstractImagePrototype.create(model.getIcon());
     	   }
	     });
	
	 
	     this.setBodyBorder(false);
	     this.setButtonAlign(Style.HorizontalAlignment.CENTER);
	     // Hides edited-cell markers and turns off row buffering in the tree view.
	     treeGrid.getTreeView().setShowDirtyCells(false);	     
	     treeGrid.getTreeView().setBufferEnabled(false);

	     this.setLayout(new FitLayout());
	     this.setFrame(false);
	     this.add(treeGrid);
	      
	     FormPanel bottomBar = new FormPanel();
	     bottomBar.ensureDebugId("4d3248a3-b496-4e76-86db-0c846bd10cce");
	     
	   
	     bottomBar.setScrollMode(Style.Scroll.AUTO);
	     bottomBar.setHeaderVisible(false);
	     bottomBar.setLayout(new FlowLayout());	      
	     bottomBar.setHeight(60);
	
	     // Named "description" so the auto-binding form shows the selected model's "description"
	     // property.
	     MyLabelField desField = new MyLabelField();
	     desField.ensureDebugId("1c8be441-607b-4cad-b783-74babaa6c977");
	     desField.setName("description");
	     bottomBar.add(desField);
	     desField.setStyleAttribute("font-size", "11px");
	     
	     // The second argument turns on auto-binding, matching fields to model properties by field
	     // name.
	     formBindings = new FormBinding(bottomBar, true);
	     setBottomComponent(bottomBar);	   
		
	}

   
	/*
     * set the data-tree of the view
	 * @param modelDatas -the root nodes of the trees
	 */

	public void setData(List<PropertyModel> modelDatas)
	{
        // Replaces the whole tree; add with true also adds each root's children.
        this.treeGrid.getTreeStore().removeAll();	
		this.treeGrid.getTreeStore().add(modelDatas, true);
	}

      /*
       * set the column names of the view
     */
    
    public void setColumnName(String col1, String col2)
    {
    	(treeGrid.getColumnModel().getColumn(0)).setHeaderHtml(col1);
    	(treeGrid.getColumnModel().getColumn(1)).setHeaderHtml(col2);
    }



	/**
	 * Returns the same grid as the public treeGrid field, typed as a plain TreeGrid.
	 */
	public TreeGrid<PropertyModel> getGrid()
	{
		return this.treeGrid;
	}

    public boolean isDirty() {
		return isDirty;
	}
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	public String getPropTag() {
		return propTag;
	}
	public void setPropTag(String propTag) {
		this.propTag = propTag;
	}


}
