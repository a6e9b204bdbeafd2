/*
 * Shows the recovery points that the scenarios service returns in a single-select grid, and on
 * forward navigation ties the chosen point to a restore scenario. The list is queried when the
 * page is reached by moving forward and no successful load has happened yet. Moving forward either
 * creates the restore scenario and then updates its recovery guid, or only updates the guid when a
 * restore scenario id already exists. Each service call masks the wizard's container window until
 * it answers, and the forward step ends with callback.nextStep(true or false). createStorageGrid
 * caches wizardModel and componentContext, so it must run before the other methods that use those
 * fields.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToViewEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vVmRecoveryPoint;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class ReoverPointSelectionPage extends BaseWizardPage<RecoveryWizardModel, UIMessages>
{
    Grid<RecoverPointModel> grid = null;
    RecoveryWizardModel     wizardModel = null;
    ComponentContext        componentContext = null;
    /**
     * Set to true only by a successful, non-empty load; it blocks a second query in onPageShown
     * and is required by tryMoveForward.
     */
    boolean hasLoaded = false;

    /**
     * One grid row; the error row built by createErrorMode carries a null recovery point.
     */
    class RecoverPointModel extends BaseModel
    {
        /**
         * These keys serve both as model property names and as grid column ids, so a column only
         * shows data stored under the same key.
         */
        public class DataIds
        {
            final static String name = "name";
            final static String timestamp = "timestamp";
            final static String guid = "guid";
            final static String object = "object";
        }

        RecoverPointModel(String nameValue, String timeStampValue, String guidValue, P2vVmRecoveryPoint pointer)
        {
            set(DataIds.name, nameValue);
            set(DataIds.timestamp, timeStampValue);
            set(DataIds.guid, guidValue);
            set(DataIds.object, pointer);
        }


        /**
         * Returns null for the error row, which the renderer and the forward logic depend on.
         */
        public P2vVmRecoveryPoint getRecoverPointer()
        {
            return get(DataIds.object);
        }
    }

    @Override
    protected void initPageWidget(LayoutContainer panel)
    {
        panel.setLayout(new FitLayout());
        panel.add(createStorageGrid());
    }

    private Widget createStorageGrid()
    {

        // Cached here because the renderer, the query and the forward calls all read these fields
        // later.
        wizardModel = (RecoveryWizardModel) getWizardContents().getWizardModel();
        componentContext = wizardModel.getComponentContext();
        List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
        ColumnConfig column = null;
        column = new ColumnConfig();
        // Renders the name column as a bold, HTML-escaped label with an icon chosen by whether the
        // row holds a recovery point.
        column.setRenderer(new GridCellRenderer<RecoverPointModel>()
        {
            @Override
            public Object render(RecoverPointModel model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<RecoverPointModel> store, Grid<RecoverPointModel> grid)
            {

                // Error rows carry no recovery point and get a warning icon
                String picture = "";
                if (null != model.getRecoverPointer())
                {
                    picture = "<img src=\"" + componentContext.getUIImages().servicesIcon().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />&nbsp;";
                }
                else
                {
                    picture = "<img src=\"" + componentContext.getUIImages().warning().getSafeUri().asString() + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />&nbsp;";
                }

                // Escaping keeps snapshot names or messages containing markup from being inserted
                // as HTML.
                Html html = new Html(picture + "<b>" + SafeHtmlUtils.htmlEscape(model.get(property).toString()) + "</b>");
                return html;
            }
        });
        column.setId(RecoverPointModel.DataIds.name);
        column.setHeaderHtml(componentContext.getUIMessages().importedRHA_SnapshotNameCaption());
        column.setWidth(350);
        columnList.add(column);

        column = new ColumnConfig();
        column.setId(RecoverPointModel.DataIds.timestamp);
        column.setHeaderHtml(componentContext.getUIMessages().importedRHA_SnapshotTimeCaption());
        column.setWidth(150);
        columnList.add(column);

        ColumnModel columnModel = new ColumnModel(columnList);
        ListStore<RecoverPointModel> dataStore = new ListStore<RecoverPointModel>();
        // Single selection means getSelectedItem yields at most the one row used as the recovery
        // point.
        grid = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
        grid.setBorders(true);

        // The timestamp column takes any spare width beyond its set 150 pixels.
        grid.setAutoExpandColumn(RecoverPointModel.DataIds.timestamp);
        grid.getView().setAutoFill(true);

        return grid;
    }


    @Override
    public void onPageShown(PageShownReason shownReason)
    {
        // A point that loaded successfully is not fetched again when the user returns here, while
        // a failed or empty load is retried on the next forward arrival.
        if (shownReason.equals(IWizardPage.PageShownReason.MoveForward) && !hasLoaded)
        {
            queryRecoveryPoint();

        }
    }

    void queryRecoveryPoint()
    {
        final Window container = wizardModel.getContainer();
        container.mask(componentContext.getUIMessages().FullSystemBMR_Wizard_GetSystemStateRecoveryPointList());
        // Clears old rows, including any earlier error row, before the new answer is added.
        grid.getStore().removeAll();

        RecoveryWizardModel wizardModel = (RecoveryWizardModel) getWizardContents().getWizardModel();
        ComponentContext componentContext = wizardModel.getComponentContext();
        ControlServiceId csId = wizardModel.getControlServiceId();
        P2vSnapshotParams params = new P2vSnapshotParams();
        params.setHostIndex(wizardModel.getReplicaIndex());
        params.setScenarioId(wizardModel.getForwardScenarioId());
        // Forward movement stays blocked until this query succeeds with at least one point.
        hasLoaded = false;
        componentContext.getScenariosService().getP2vSnapshotList(csId, params, new BaseAsyncCallback<P2vSnapshotResult>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // On failure, only the error row is added and the mask is removed; hasLoaded stays
                // false.
                grid.getStore().add(createErrorMode());
                container.unmask();
            }

            @Override
            public void onSuccess(P2vSnapshotResult result)
            {
                container.unmask();
                // A null or empty result shows the error row; with hasLoaded still false,
                // selecting that row does not let the wizard continue.
                if (null == result || result.getP2vRecoveryPointList().size() <= 0)
                {
                    grid.getStore().add(createErrorMode());
                }
                else
                {
                    hasLoaded = true;
                    for (P2vVmRecoveryPoint p2vSnapshot : result.getP2vRecoveryPointList())
                    {
                        // Row holds name, timestamp and guid for display plus the whole point,
                        // which updateP2vRecoveryGuid reads later.
                        RecoverPointModel model = new RecoverPointModel(p2vSnapshot.getSnapshotName(), p2vSnapshot.getTimestamp(), p2vSnapshot.getGuid(), p2vSnapshot);
                        grid.getStore().add(model);
                    }
                }
            }
        });
    }


    /**
     * Going back is always allowed and performs no cleanup of the scenario created on this page.
     */
    @Override
    public boolean tryMoveBackward(String[] nextStepId)
    {
        return true;
    }

    @Override
    public void MoveBackward(ICompleteStepCallback<Boolean> callback)
    {
        callback.nextStep(true);
    }

    /**
     * Expects a selected row, which tryMoveForward ensures; the selected point is written to the
     * wizard model before the call, so it stays there even if the update fails.
     */
    private void updateP2vRecoveryGuid(final ICompleteStepCallback<Boolean> callback)
    {
        final Window container = wizardModel.getContainer();
        container.mask(componentContext.getUIMessages().Wizard_UpdateScenario());
        wizardModel.recoverPoint = grid.getSelectionModel().getSelectedItem().getRecoverPointer();
        ControlServiceId csId = wizardModel.getControlServiceId();
        componentContext.getScenariosService().updateP2vRecoveryGuid(
            csId,
            new ScenarioId(wizardModel.getRestoreScenarioId()),
            wizardModel.recoverPoint.getGuid(),
            new BaseAsyncCallback<ScenarioOpResult>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    // Leaves error reporting to the base callback, then tells the wizard not to
                    // advance.
                    super.onFailure(caught);
                    callback.nextStep(false);
                    container.unmask();
                }

                @Override
                public void onSuccess(ScenarioOpResult result)
                {
                    container.unmask();
                    // A false result from the service is shown as an error alert and keeps the
                    // wizard on this page.
                    if (!result.getResult())
                    {
                        MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().Wizard_FailToUpdateScenario(), null);
                        callback.nextStep(false);
                        return;
                    }

                    callback.nextStep(true);

                }
            });
    }

    private void createP2vRestoreScenario(final ICompleteStepCallback<Boolean> callback)
    {
        wizardModel.getContainer().mask(componentContext.getUIMessages().Wizard_StartToCreateRestore());
        ControlServiceId csId = wizardModel.getControlServiceId();

        CreateRestoreScenarioParams opParams = new CreateRestoreScenarioParams();
        // The restore scenario is derived from the forward scenario and replica index, under the
        // name held in the wizard model.
        opParams.setScenarioId(wizardModel.getForwardScenarioId());
        opParams.setBackwardScenarioName(wizardModel.getNewScenarioName());
        opParams.setHostIndex(wizardModel.getReplicaIndex());
        componentContext.getScenariosService().createRetoreScenario(csId, opParams, new BaseAsyncCallback<CreateRestoreScenarioResult>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                wizardModel.getContainer().unmask();
                super.onFailure(caught);
                callback.nextStep(false);

            }

            @Override
            public void onSuccess(CreateRestoreScenarioResult opResult)
            {
                wizardModel.getContainer().unmask();
                // A false result stops here, so no model values are changed and no guid update is
                // sent.
                if (!opResult.getResult())
                {
                    MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().Wizard_FailToCreateRestore(), null);
                    callback.nextStep(false);
                    return;
                }

                // The order matters: setP2vRecoveryParam stores the new restore scenario id before
                // the jump event and the guid update read it, and the callback is passed down so
                // the whole step succeeds only if the update does.
                wizardModel.setScenarioInfo(opResult.getScenarioInfo());
                wizardModel.getScenarioPropertyControl().resetCacheToCurrentScenario(wizardModel.getControlServiceId(), opResult.getScenarioInfo());
                setP2vRecoveryParam(opResult);
                sendMessageToJumpScenarioTreeNode();
                updateP2vRecoveryGuid(callback);


            }
        });

    }

    /**
     * Builds a row whose name is the error message, with empty timestamp and guid and a null
     * point, so the renderer shows the warning icon.
     */
    private RecoverPointModel createErrorMode()
    {
        return new RecoverPointModel(((UIMessages) getUIMessages()).FullSystemBMR_Wizard_Error_UnableGetRecoveryPoints(), "", "", null);
    }

    private void setP2vRecoveryParam(CreateRestoreScenarioResult opResult)
    {
        // Copies the created scenario's host, port, name and id into the wizard model; the replica
        // host name is set to empty rather than taken from the result.
        wizardModel.setMasterHostName(opResult.getMasterHostName());
        wizardModel.setMasterPort(opResult.getMasterPort());
        wizardModel.setNewScenarioName(opResult.getNewScenarioName());
        wizardModel.setReplicaHostName("");
        wizardModel.setReplicaPort(opResult.getReplicaPort());
        wizardModel.setRestoreScenarioId(opResult.getScenarioId());

    }


    @Override
    public boolean tryMoveForward(String[] nextStepId)
    {

        // Needs a selection and a successful load; for example, an error row that is selected
        // after a failed query still returns false here.
        if (null != grid.getStore() && null != grid.getSelectionModel().getSelectedItem() && hasLoaded)
        {
            return true;
        }
        return false;
    }

    @Override
    public void MoveForward(ICompleteStepCallback<Boolean> callback)
    {
        // An id of 0 means no restore scenario exists yet: the first forward move creates one and
        // then sets the guid, while a later forward move, after going back, only updates the guid
        // on the existing scenario.
        if (wizardModel.getRestoreScenarioId() == 0)
        {
            createP2vRestoreScenario(callback);
        }
        else
        {
            updateP2vRecoveryGuid(callback);
        }
    }



    private void sendMessageToJumpScenarioTreeNode()
    {
        // Announces the new restore scenario with this page as the event source so listeners can
        // move to its node in the scenario tree.
        JumpToViewEvent jumpEvent = new JumpToViewEvent(new ScenarioId(wizardModel.getRestoreScenarioId()));
        wizardModel.getComponentContext().publishEvent(jumpEvent, this);
    }
}
