/*
 * Shows the outcome of a verify-state check in a fixed 500x230 panel. When no XML document is
 * given, the raw result string is shown as plain text. Otherwise each "msg" element whose text
 * attribute is not blank becomes a grid row. In that row the severity is drawn as an icon and the
 * message as wrapped, HTML-encoded text. The DataIds keys tie the row model to the grid columns,
 * because each key is both a model property name and a column id.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate;

import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Class for verify states result panel.
 */
public class VerifyStateResultPanel extends ContentPanel {
	
	/**
	 * Supplies the image bundle that the severity renderer reads when rows are drawn; it is
	 * assigned before createContent builds the grid.
	 */
	private ComponentContext componentContext;
	
	/**
	 * Message bundle for the column titles, created through GWT deferred binding.
	 */
	UIMessages uiMessage = GWT.create(UIMessages.class);
	
	/**
	 * Construct of VerifyStateResultPanel. 
	 * 
	 * @param componentContext
	 * @param foundError
	 * @param resultDocument
	 * @param resultString
	 */
	public VerifyStateResultPanel(ComponentContext componentContext, boolean foundError, Document resultDocument, String resultString) {
		this.componentContext = componentContext;
		setHeaderVisible(false);
		setBodyBorder(false);
		setWidth(500);
		setHeight(230);
		// FitLayout stretches the single child (text or grid) to fill the whole panel.
		setLayout(new FitLayout());
		add(createContent(resultDocument, resultString));
	}
	
	private Component createContent(Document resultDocument, String resultString){
		Component resultComponent = null;
		// Only the null check on the document picks the view, so resultString is ignored whenever
		// a document is supplied.
		if (resultDocument == null) {
			resultComponent = createTextView(resultString);
		}else{
			resultComponent = createListView(resultDocument);
		}
		return resultComponent;
	}
	
	private Component createTextView(String resultString){
		return new Text(resultString);
	}
	
	/**
	 * Row model that keeps its values in the BaseModel property map under the DataIds keys, which
	 * the grid uses as column ids.
	 */
	class VerifyStateModelData extends BaseModel{
		private static final long serialVersionUID = 1L;
		
		public class DataIds{
			public static final String Severity = "Severity";
			public static final String Text = "Text";
		}
		
		/**
		 * A new model starts with both properties set to empty strings rather than unset.
		 */
		public VerifyStateModelData(){
			setSeverity("");
			setText("");
		}
		
	    public String getSeverity() {  
	        return get(DataIds.Severity);  
	    }  
	  
	    public void setSeverity(String data) {
	        set(DataIds.Severity, data);  
	    }
	    
	    public String getText() {  
	        return get(DataIds.Text);  
	    }  
	  
	    public void setText(String data) {
	        set(DataIds.Text, data);  
	    }
	}
		
	private ColumnModel createResultColumnModel() {  
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();  
		
		// The 30px width fits the 16px icon that this column renders instead of the severity text.
		ColumnConfig cc = new ColumnConfig(VerifyStateModelData.DataIds.Severity, uiMessage.scenario_validationSeverityColumnTitle(), 30);   
		cc.setRenderer(new GridCellRenderer<VerifyStateModelData>(){
			
			@Override
			public Object render(VerifyStateModelData model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<VerifyStateModelData> store,
					Grid<VerifyStateModelData> grid){
				String result = "";
				// The match ignores case, so "ERROR" and "Error" both get the error icon; any
				// value other than error or warning, including an empty string, gets the info
				// icon.
				if (model.getSeverity().equalsIgnoreCase("error")) {
					result = "<img src=\"" + componentContext.getUIImages().error().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />";
				} else if (model.getSeverity().equalsIgnoreCase("warning")) {
					result = "<img src=\"" + componentContext.getUIImages().warning().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />";
				}else{
					result = "<img src=\"" + componentContext.getUIImages().info().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />";
				}
				return result;
			}
		});
		columns.add(cc);  
		
		cc = new ColumnConfig(VerifyStateModelData.DataIds.Text, uiMessage.scenario_validationMessageColumnTitle(), 240);   
		cc.setRenderer(new GridCellRenderer<VerifyStateModelData>(){
			
			@Override
			public Object render(VerifyStateModelData model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<VerifyStateModelData> store,
					Grid<VerifyStateModelData> grid){
				// The text is HTML-encoded both in the qtip attribute, which gives a hover tooltip
				// with the full message, and in the visible span; white-space normal lets long
				// messages wrap inside the cell.
				return "<div style=\"white-space:normal !important;\">" + "<span qtip='"+ Format.htmlEncode(model.getText()) + "'>" 
				+ Format.htmlEncode(model.getText()) + "</span></div>";
			}
		});
		columns.add(cc);  
		
		ColumnModel cm = new ColumnModel(columns);
		return cm;   
	}   
	
	private Component createListView(Document resultDocument){
		ListStore<VerifyStateModelData> dataStore = new ListStore<VerifyStateModelData>(); 
		
		// The grid is bound to dataStore here but stays empty until the collected models are added
		// after the loop.
		Grid<VerifyStateModelData> grid = GxtFactory.createSingleSelectGrid(dataStore, createResultColumnModel());
		grid.setBorders(true);
		// The message column takes whatever width the fixed severity column leaves, up to 1000px.
		grid.setAutoExpandColumn(VerifyStateModelData.DataIds.Text);
		grid.setAutoExpandMax(1000);
		// Headers are hidden, so the column titles set in createResultColumnModel are not
		// displayed.
		grid.setHideHeaders(true);
		grid.setStripeRows(true);
		
		List<VerifyStateModelData> listModels = new LinkedList<VerifyStateModelData>();
		// getElementsByTagName matches "msg" elements at any depth, in document order, and that
		// order becomes the row order.
		NodeList msgNodeList = resultDocument.getElementsByTagName("msg");
		for(int i = 0; i < msgNodeList.getLength(); i++){
			Node node = msgNodeList.item(i);
			// The node-type check guards the cast to Element.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				// Messages whose text trims to nothing, such as "   ", are skipped and produce no
				// row.
				if (element.getAttribute("text").trim().length() == 0) {
					continue;
				}
				VerifyStateModelData model = new VerifyStateModelData();
				model.setSeverity(element.getAttribute("severity"));
				model.setText(element.getAttribute("text"));
				listModels.add(model);
			}
		}
		// All rows are added to the store in one batch after parsing.
		dataStore.add(listModels);
		return grid;
	}
}
