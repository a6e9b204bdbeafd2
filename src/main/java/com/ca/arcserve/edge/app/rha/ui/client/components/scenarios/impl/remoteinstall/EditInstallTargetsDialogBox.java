/*
 * Modal dialog for building a list of host names. The user types a name and presses Add or Enter;
 * the name is trimmed, upper-cased and added to a checkbox grid unless it is blank or already
 * listed. Remove and Remove All take rows out again. Each show() rebuilds the content and the
 * button bar, then loads the grid from the hosts list. OK copies the grid rows back into hosts and
 * clears the cancelled flag, while Cancel only hides; results are read through getHosts() and
 * isCancelled().
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanel;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelCell;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelColumnAttr;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelRow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

class EditInstallTargetsDialogBox extends Dialog
{
    /**
     * Alias of this for the anonymous listeners below, equivalent to
     * EditInstallTargetsDialogBox.this.
     */
    private EditInstallTargetsDialogBox outerThis = this;
    
    private UIMessages uiMessages;
    /**
     * Serves as both input and output: initData loads the grid from it and onOkButtonClicked
     * replaces its contents. getHosts() returns this same list object, so a caller holding it sees
     * those changes.
     */
    private List<String> hosts;
    /**
     * True from construction and again at every show(); only a successful OK sets it false, so
     * Cancel or any other way of hiding reports cancelled.
     */
    private boolean isCancelled;
    
    /**
     * These widgets stay null until show() builds them through initContent and createHostGrid; the
     * private handlers assume show() has run.
     */
    private TextField<String> hostNameTextField;
    private Button addButton;
    private Grid<HostListModel> hostGrid;
    private Button removeButton;
    private Button removeAllButton;

    public EditInstallTargetsDialogBox(
        UIMessages uiMessages)
    {
        super();
        
        this.uiMessages = uiMessages;
        this.hosts = new ArrayList<String>();
        this.isCancelled = true;
        this.hostNameTextField = null;
        this.addButton = null;
        this.hostGrid = null;
        this.removeButton = null;
        this.removeAllButton = null;
    }

    /**
     * Builds everything anew on each call: initContent replaces the dialog's children and
     * initButtons empties the button bar first. Repeated show() calls therefore do not stack
     * widgets, and the grid is reloaded from hosts each time.
     */
    public void show()
    {
        setHeadingHtml(uiMessages.remoteInstall_EditInstallTargetsDialogBox_Caption());
        setWidth(720);
        setHeight(500);
        setModal(true);
        setResizable(false);

        // initContent must come before initData because it creates hostGrid through
        // createHostGrid, and initData fills that grid's store.
        initContent();
        initButtons();
        
        initData();
        
        // Reset so a result from an earlier OK does not carry over into this showing.
        isCancelled = true;
        
        hostNameTextField.focus();
        
        super.show();
    }
    
    private void initContent()
    {
        hostNameTextField = new TextField<String>();
        hostNameTextField.ensureDebugId("614c85bc-9a64-47c4-80b7-e7487fd36889");
        hostNameTextField.setWidth(460);
        hostNameTextField.setMaxLength(255);
        // Enter arrives as a SpecialKey event; firing Select on the Add button sends the key
        // through the same addHost listener as a click.
        hostNameTextField.addListener(Events.SpecialKey, new Listener<FieldEvent>() {
            @Override
            public void handleEvent(FieldEvent event)
            {
                if (event.getKeyCode() == KeyCodes.KEY_ENTER)
                    outerThis.addButton.fireEvent(Events.Select);
            }
        });

        addButton = new Button(uiMessages.remoteInstall_EditInstallTargetsDialogBox_Button_Add());
        addButton.setMinWidth(75);
        addButton.addListener(Events.Select, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be)
            {
                outerThis.addHost();
            }
        });
        
        removeButton = new Button(uiMessages.remoteInstall_EditInstallTargetsDialogBox_Button_Remove());
        removeButton.addListener(Events.Select, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be)
            {
                outerThis.removeHosts();
            }
        });
        
        removeAllButton = new Button(uiMessages.remoteInstall_EditInstallTargetsDialogBox_Button_RemoveAll());
        removeAllButton.addListener(Events.Select, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be)
            {
                outerThis.removeAllHosts();
            }
        });
        
        LayoutContainer panel = new LayoutContainer();
        panel.ensureDebugId("39587dcd-790b-4952-91b8-9c1937d47e63");
        panel.setStyleAttribute("background", "#ffffff");
        panel.setStyleAttribute("padding", "18px 25px 15px 25px"); 
        panel.setLayout(new FitLayout());
        
        GridPanel gridPanel = new GridPanel();
        gridPanel.ensureDebugId("97041366-aa9a-4654-83f3-a159db5c3a8a");
        // The outer panel is a single-column stack: the input row, a 5px spacer, the host grid,
        // another 5px spacer, then the Remove All / Remove bar.
        gridPanel.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        gridPanel.setWidth("100%");
        gridPanel.setPanelHeight(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        
        GridPanel gridPanel2 = new GridPanel();
        gridPanel2.ensureDebugId("e1e59c27-7210-4985-99dc-e37a29001b57");
        gridPanel2.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        // Five columns for the input row: a 100px label, a 10px gap, a column with no size for the
        // text field, a 5px gap, and a 1px column holding the Add button.
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(100, GridPanel.SizeUnit.Pixel)));
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(10, GridPanel.SizeUnit.Pixel)));
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(5, GridPanel.SizeUnit.Pixel)));
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(1, GridPanel.SizeUnit.Pixel)));
        GridPanelRow row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(new Html("<b>" + uiMessages.remoteInstall_EditInstallTargetsDialogBox_Label_HostName() + "</b>")));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(hostNameTextField, true, false));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(addButton));
        gridPanel2.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(1, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell(gridPanel2));
        gridPanel.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(5, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);
        
        // Must run before the grid row below is built, because that row places hostGrid.
        createHostGrid();
        
        row = new GridPanelRow();
        row.getCells().add(new GridPanelCell(hostGrid, true, true));
        gridPanel.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(5, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);
        
        ButtonBar buttonBar = new ButtonBar();
        buttonBar.ensureDebugId("16a3b9a5-6452-424e-b62f-dd94e17d53bd");
        buttonBar.setMinButtonWidth(75);
        buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
        buttonBar.add(removeAllButton);
        buttonBar.add(removeButton);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(1, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell(buttonBar));
        gridPanel.getRows().add(row);
        
        panel.add((Widget) gridPanel);
        setLayout(new FitLayout());
        // Drops any content from an earlier show() before the fresh panel is added.
        removeAll();
        add(panel);
    }

    private void initButtons()
    {
        ButtonBar buttonBar = getButtonBar();
        // Cleared first because show() calls this every time; without it, OK, Cancel and Help
        // would be added again on each showing.
        buttonBar.removeAll();
        Button button;
        
        button = new Button(uiMessages.button_OK());
        button.ensureDebugId("9ecf3759-079c-4baf-a998-76ebe63aa5e0");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be)
            {
                outerThis.onOkButtonClicked();
            }
        });
        buttonBar.add(button);
        
        button = new Button(uiMessages.button_Cancel());
        button.ensureDebugId("4b2e67ef-eae9-46e6-aa38-7ea061373f23");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be)
            {
                // Cancel only hides, leaving isCancelled true and hosts untouched.
                outerThis.hide();
            }
        });
        buttonBar.add(button);
        
        button = new Button(uiMessages.button_Help());
        button.ensureDebugId("635e1aa7-26bd-46e3-8faa-6186f7e4e21c");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be)
            {
                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getRhaRemoteInstallEditInstallTargetDialogBoxHelp());
            }
        });
        buttonBar.add(button);
    }
    
    /**
     * Skips entries that are null or blank after trimming. Other entries are stored as given,
     * without the trim and upper-casing that addHost applies.
     */
    private void initData()
    {
        ListStore<HostListModel> dataStore = hostGrid.getStore();
        
        dataStore.removeAll();
        
        for(String hostName : hosts)
        {
            if (!isValidHostName(hostName))
                continue;
            
            HostListModel model = new HostListModel();
            model.setHostName(hostName);
            dataStore.add(model);
        }
    }
    
    /**
     * Defines a single host-name column; createMultiSelectGrid later inserts the checkbox column
     * in front of it.
     */
    private void createHostGrid()
    {
        List<ColumnConfig> columnList;
        ColumnConfig column;
        ColumnModel columnModel;
        ListStore<HostListModel> dataStore;
        
        columnList = new ArrayList<ColumnConfig>(); 
        
        column = new ColumnConfig();
        column.setId(HostListModel.DataIds.HostName);
        column.setHeaderHtml(uiMessages.remoteInstall_EditInstallTargetsDialogBox_Column_HostName());
        column.setWidth(420);
        columnList.add(column);
        
        columnModel = new ColumnModel(columnList);
        
        // For the host-name property it uses compareString. For any other property the result
        // stays null and the default StoreSorter comparison is used.
        final StoreSorter<HostListModel> storeSorter = new StoreSorter<HostListModel>() {
            public int compare(Store<HostListModel> store, HostListModel modelData1, HostListModel modelData2,
                String property)
            {
                Integer result = null;
                
                if (property.equals(HostListModel.DataIds.HostName))
                {
                    result = compareString(modelData1.getHostName(), modelData2.getHostName());
                }
                
                if (result == null)
                {
                    result = super.compare(store, modelData1, modelData2, property);
                }
                
                return result;
            }
        };
        
        dataStore = new ListStore<HostListModel>();
        dataStore.setSortField(HostListModel.DataIds.HostName);
        dataStore.setSortDir(Style.SortDir.ASC);
        dataStore.setStoreSorter(storeSorter);
        
        Grid<HostListModel> grid = createMultiSelectGrid(dataStore, columnModel);
        grid.ensureDebugId("0e5756ca-bf6d-400a-8d4f-b3526d887bf2");
        grid.setBorders(true);
        grid.setAutoExpandColumn(HostListModel.DataIds.HostName);
        grid.getView().setForceFit(true);
        
        hostGrid = grid;
    }
    
    /**
     * Puts nulls first, compares case-insensitively, then breaks ties case-sensitively. Example:
     * "abc" vs "ABD" is already negative from compareToIgnoreCase. "abc" vs "ABC" ties there, so
     * compareTo compares 'a' (97) with 'A' (65) and returns positive, placing "ABC" first.
     */
    private int compareString(String string1, String string2)
    {
        if (string1 == null && string2 == null)
            return 0;
        
        if (string1 == null && string2 != null)
            return -1;
        
        if (string1 != null && string2 == null)
            return 1;
        
        int result = string1.compareToIgnoreCase(string2);
        
        if (result != 0)
            return result;
        
        return string1.compareTo(string2);
    }

    /**
     * Inserts the selection model's checkbox column at index 0 of the given column model, changing
     * it in place. The same object is then set as both the grid's selection model and a grid
     * plugin.
     */
    private <M extends ModelData> Grid<M> createMultiSelectGrid(
        ListStore<M> store, ColumnModel cm)
    {
        CheckBoxSelectionModel<M> selectionModel;
        
        selectionModel = new CheckBoxSelectionModel<M>();
        cm.getColumns().add(0, selectionModel.getColumn());
        
        Grid<M> grid = new Grid<M>(store, cm);
        grid.ensureDebugId("e90ae462-2419-4c68-a0dd-09062017b67d");
        grid.ensureDebugId("b61dbe9b-ec93-4a2c-95e8-b946dbc0f13a");
        grid.setSelectionModel(selectionModel);
        grid.addPlugin(selectionModel);

        return grid;
    }

    /**
     * Rejects null or blank input and normalizes the rest by trimming and upper-casing. It then
     * rejects a name already in the grid, ignoring case, and otherwise adds it and clears the
     * field for the next entry. Example: "  web01 " becomes "WEB01" and is refused if "web01" was
     * loaded earlier by initData.
     */
    private void addHost()
    {
        String hostName = hostNameTextField.getValue();
        
        if (!isValidHostName(hostName))
        {
            MessageBox.info(
                getHeadingHtml(), 
                uiMessages.remoteInstall_EditInstallTargetsDialogBox_Message_InputValidHostName(),
                new Listener<MessageBoxEvent>() {
                    // When the message closes, the field's text is selected and focused so the
                    // user can retype at once.
                    public void handleEvent(MessageBoxEvent be)
                    {
                        outerThis.hostNameTextField.selectAll();
                        outerThis.hostNameTextField.focus();
                    }
                });
            return;
        }
        
        ListStore<HostListModel> dataStore = hostGrid.getStore();
        // Normalizing only after validation means null has already been ruled out here.
        hostName = hostName.trim().toUpperCase();
        
        for(HostListModel model : dataStore.getModels())
        {
            if (model.getHostName().equalsIgnoreCase(hostName))
            {
                MessageBox.info(
                    getHeadingHtml(), 
                    uiMessages.remoteInstall_EditInstallTargetsDialogBox_Message_HostAlreadyAdded(),
                    new Listener<MessageBoxEvent>() {
                        public void handleEvent(MessageBoxEvent be)
                        {
                            outerThis.hostNameTextField.selectAll();
                            outerThis.hostNameTextField.focus();
                        }
                    });
                return;
            }
        }
        
        HostListModel model = new HostListModel();
        model.setHostName(hostName);
        dataStore.add(model);

        hostNameTextField.clear();
        hostNameTextField.focus();
    }

    /**
     * Removes every checked row; with nothing checked it does nothing.
     */
    private void removeHosts()
    {
        ListStore<HostListModel> dataStore = hostGrid.getStore();
        
        for(HostListModel model : hostGrid.getSelectionModel().getSelectedItems())
            dataStore.remove(model);
    }
    
    private void removeAllHosts()
    {
        ListStore<HostListModel> dataStore = hostGrid.getStore();
        
        dataStore.removeAll();
    }

    /**
     * Needs at least one row. With an empty grid it shows a message, and the dialog stays open
     * with isCancelled unchanged.
     */
    private void onOkButtonClicked()
    {
        ListStore<HostListModel> dataStore = hostGrid.getStore();
        
        if (dataStore.getCount() == 0)
        {
            MessageBox.info(
                getHeadingHtml(), 
                uiMessages.remoteInstall_EditInstallTargetsDialogBox_Message_MustSelectHosts(),
                new Listener<MessageBoxEvent>() {
                    public void handleEvent(MessageBoxEvent be)
                    {
                        outerThis.hostNameTextField.selectAll();
                        outerThis.hostNameTextField.focus();
                    }
                });
            return;
        }
        
        // hosts is replaced rather than appended to, so it ends up holding exactly the grid's
        // rows, in store order.
        hosts.clear();
        
        for (HostListModel model : dataStore.getModels())
            hosts.add(model.getHostName());
        
        isCancelled = false;
        
        this.hide();
    }
    
    /**
     * True only for non-null text that still has a character after trimming; the trim is local and
     * does not change the caller's string.
     */
    private boolean isValidHostName(String hostName)
    {
        if (hostName == null)
            return false;

        hostName = hostName.trim();
        
        if (hostName.isEmpty())
            return false;

        return true;
    }
    
    /**
     * Row model that keeps the name under the "HostName" key. DataIds.HostName is also the column
     * id and the sort field, so all three must stay equal.
     */
    class HostListModel extends BaseModel
    {
        public class DataIds
        {
            public static final String HostName = "HostName";
        }
        
        public String getHostName()
        {
            return get(HostListModel.DataIds.HostName);
        }

        public void setHostName(String hostName)
        {
            set(HostListModel.DataIds.HostName, hostName);
        }
    }
    
    /**
     * Returns the field itself, not a copy.
     */
    public List<String> getHosts()
    {
        return hosts;
    }
    
    public boolean isCancelled()
    {
        return isCancelled;
    }
}
