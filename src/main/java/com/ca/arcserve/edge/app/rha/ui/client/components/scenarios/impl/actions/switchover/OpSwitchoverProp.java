/*
 * Fetches the switchover default properties for one host from the scenarios service, applies them
 * to the HA property tree, and reports the outcome to an optional caller callback. A progress bar
 * is shown before the request and hidden on every path out of the callback. When the service
 * returns no property object, an HTML error is built from the service's string result and shown in
 * a dialog, but only when checkPrompt is set. The caller is told false when the defaults were
 * applied and true when they were not; a transport failure goes to its onFailure.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs.MessageBoxEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.xml.client.Attr;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.google.gwt.xml.client.impl.DOMParseException;

public class OpSwitchoverProp {
	ComponentContext componentContext;
	boolean checkPrompt = false;
	ScenarioPropertyControl scenarioPropertyControl;

	/**
	 * Uses the context's own property control and always prompts on failure.
	 */
	public OpSwitchoverProp(ComponentContext componentContext) {
		this.componentContext = componentContext;
		this.checkPrompt = true;
		this.scenarioPropertyControl = componentContext.getScenarioPropertyControl();
	}

	/**
	 * Lets the caller supply the property control the defaults are applied to and decide whether
	 * failures pop up an error dialog.
	 */
	public OpSwitchoverProp(ComponentContext componentContext, ScenarioPropertyControl scenarioPropertyControl, boolean checkPrompt) {
		this.componentContext = componentContext;
		this.scenarioPropertyControl = scenarioPropertyControl;
		this.checkPrompt = checkPrompt;
	}

	/**
	 * The request parameter is built from the control's dirty properties, and the same hostIndex
	 * is later stored as the cached failover host and on scenarioInfo. outerCallback may be null.
	 */
	public void fillSwitchoverDefaultByHostIndex(final ControlServiceId csId, final ScenarioBriefInfo scenarioInfo, final Long hostIndex,
			final PropertyTreeView haPropertyTreeView, final AsyncCallback<Boolean> outerCallback) {
		// 1>show waiting for switch defaults
		componentContext.showProgressBar(componentContext.getUIMessages().importedRHA_WaitSwitchoverDefaults());
		// 2>call webservice to get switch defaults
		// Param for GetScenarioDataByType
		componentContext.getScenariosService().getScenarioDatabyType(csId, scenarioInfo.getId(), hostIndex,
				ScenarioConstants.ScenarioDataType.SCENARIO_FILL_SW_PROP_E, scenarioPropertyControl.generateParameterWithDirtyProperties(null),
				new BaseAsyncCallback<GetScenarioDataByTypeResult>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onFailure(Throwable caught) {
						// The bar is hidden before the base callback handles the error, and the
						// throwable is then forwarded to the caller if there is one.
						componentContext.hideProgressBar();
						super.onFailure(caught);
						if (null != outerCallback) {
							outerCallback.onFailure(caught);
						}
					}

					@Override
					public void onSuccess(GetScenarioDataByTypeResult result) {
						// A non-null property object is the only success signal; it is cast to
						// ScenarioProp when applied.
						if (result != null && result.getPropertyObject() != null) {
							// 3.> update the property tree & branch popuplist
							try {
								scenarioPropertyControl.updateHAProperty(haPropertyTreeView, (ScenarioProp) result.getPropertyObject());
								scenarioPropertyControl.updateCurrentCachedFailoverHost(hostIndex);
								scenarioInfo.setFailoverHostIndex(hostIndex);
							} catch (Exception e) {
								// Errors while applying are printed and swallowed, so the caller
								// still receives false and the bar is still hidden.
								e.printStackTrace();
							}
							componentContext.hideProgressBar();
							if (null != outerCallback) {
								outerCallback.onSuccess(false);
							}
							return;
						}
						// Failed to get switchover defaults.
						// Check if need to pop up error message dialog
						if (checkPrompt) {
							// Each message line ends in <br>; any literal two-character
							// backslash-n sequences are turned into <br/> when the dialog is
							// created.
							StringBuilder htmlError = new StringBuilder();
							// Parse result.stringresult to document or string
							Document resultDocument = null;
							// Only strings starting with "<" are parsed as XML. A parse error
							// leaves resultDocument null, so the raw string is shown escaped
							// instead.
							if (null != result && null != result.getStringResult() && result.getStringResult().startsWith("<")) {
								try {
									resultDocument = XMLParser.parse(result.getStringResult());
								} catch (DOMParseException e) {
								}
							}
							if (null != result && null != result.getStringResult()) {
								if (null == resultDocument) {
									htmlError.append(SafeHtmlUtils.htmlEscape(result.getStringResult()));
									htmlError.append("<br>");
								} else if (resultDocument.getDocumentElement().getTagName().equalsIgnoreCase("messages")) {
									// For a root named messages (any case), a header naming the
									// current host comes first, then each msg element's text
									// attribute. For example, <messages><msg text="A"/><msg
									// text="B"/></messages> gives the header, then A, then B, one
									// per line.
									htmlError.append(componentContext.getUIMessages().operationFailed(
											componentContext.getCurrentHost().getName()));
									htmlError.append("<br>");
									// Parse msg list
									NodeList msgList = resultDocument.getElementsByTagName("msg");
									for (int i = 0; i < msgList.getLength(); i++) {
										Node node = msgList.item(i);
										// Node type 1 is the DOM element node type; other nodes
										// are skipped, and so are msg elements without a text
										// attribute.
										if (node.getNodeType() == 1) {
											Attr textAttr = ((Element) node).getAttributeNode("text");
											if (null != textAttr) {
												htmlError.append(SafeHtmlUtils.htmlEscape(textAttr.getValue()));
												htmlError.append("<br>");
											}
										}
									}
								} else {
									// XML with any other root element is shown as escaped raw
									// text.
									htmlError.append(SafeHtmlUtils.htmlEscape(result.getStringResult()));
									htmlError.append("<br>");
								}
							} else {
								// A null result or a null string result falls back to a generic
								// failure message naming the current host.
								htmlError.append(componentContext.getUIMessages().operationFailed(
										componentContext.getCurrentHost().getName()));
								htmlError.append("<br>");
							}
							// Send error message window
							MessageBoxEx messageBox = new MessageBoxEx(componentContext, componentContext.getUIConstants().error(),
									htmlError.toString().replace("\\n", "<br/>"));
							messageBox.show();
						}
						componentContext.hideProgressBar();
						if (null != outerCallback) {
							// A failure the service reported still arrives through onSuccess, with
							// true, rather than through onFailure.
							outerCallback.onSuccess(true);
						}
					}
				});
	}
}
