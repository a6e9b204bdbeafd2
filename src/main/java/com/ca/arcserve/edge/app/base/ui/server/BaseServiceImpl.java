/*
 * Maps web service error codes to English messages and builds the ClientException that a GWT-RPC
 * call throws to the browser. Subclasses reach IEdgeService through getService, which goes through
 * getWebServiceClient and then getSession, so every call first initializes the request's session.
 * A fault becomes an exception in proccessServiceException. It prefers the exception's own text,
 * then the fault bean's message, and only then the message table through generateExceptionFromUI.
 * There MessageFormat fills placeholders such as {0} from the bean's parameters.
 */
package com.ca.arcserve.edge.app.base.ui.server;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.ui.server.common.UIServerCommon;
import com.ca.arcserve.edge.app.base.webservice.IEdgeService;
import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Base of the GWT-RPC servlets: reaches the web services through the clients kept in the HTTP
 * session and turns web service faults into the ClientException the browser gets.
 */
public class BaseServiceImpl extends RemoteServiceServlet
{
	private static final long serialVersionUID = 1L;

	/**
	 * Filled once by the static block and only read afterwards. Keys are error codes, values are
	 * message patterns, formatted only when a bean carries a non-empty parameter array; otherwise
	 * a {0} stays in the text literally.
	 */
	private static final Map<String, String> errorMessages = new HashMap<String, String>();

	static
	{
		// In MessageFormat a single quote starts quoted text, so an apostrophe added to any of
		// these messages would vanish when parameters are applied.
		errorMessages.put( EdgeServiceErrorCode.Common_Service_General, "The server could not complete the request." );
		// The placeholder leads this message, so its parameter is put in front of the sentence
		// rather than inside it.
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_WebServiceReadDataTimeout, "{0} The web service did not answer in time." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList, "Failed to get the scenario list." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_ErrorAddingControlService, "Failed to add the control service {0}." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_ErrorUpdatingControlService, "Failed to update the control service {0}." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_ErrorDeletingControlService, "Failed to remove the control service." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_ErrorGettingHostList, "Failed to get the host statistics." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_ErrorGettingSGList, "Failed to get the scenario group list." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_ErrorToGetCSSettings, "Failed to get the control service settings." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToRunScenario, "Failed to run the scenario." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStopScenario, "Failed to stop the scenario." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents, "Failed to get the scenario events." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetCriticalEvents, "Failed to get the critical events of the scenario." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioProperties, "Failed to get the scenario properties." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioHostStatistics, "Failed to get the host statistics of the scenario." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenario, "Failed to create the scenario {0}." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenarioGroup, "Failed to create the scenario group." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenario, "Failed to remove the scenario." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup, "Failed to remove the scenario group." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToSaveScenarioGroupInfo, "Failed to save the scenario group {0}." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToVerifyScenarioState, "Failed to verify the scenario state." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToValidateScenario, "Failed to validate the scenario." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToSaveScenarioProperty, "Failed to save the scenario properties." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetWindowsServiceList, "Failed to get the list of Windows services." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetBasicInfo, "Failed to get the basic machine information." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToCheckVMStatus, "Failed to check the virtual machine status." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToCheckScenarioStatus, "Failed to check whether the scenario can be removed." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToRemoveVMResources, "Failed to remove the virtual machine resources." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStartAR, "Failed to start the replica integrity test." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStopAR, "Failed to stop the replica integrity test." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToCheckAuth, "Failed to check the credentials." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToSwitchover, "Failed to perform the switchover." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToAddHost, "Failed to add the host." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToRemoveHost, "Failed to remove the host." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToRenameHost, "Failed to rename the host." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToGetSnapshotList, "Failed to get the snapshot list." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToGetEngineInfo, "Failed to get the engine information of the host." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToGetDiskMapping, "Failed to get the volume mapping." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailToSetDiskMapping, "Failed to set the volume mapping." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToCreateRestoreScenario, "Failed to create the restore scenario {0}." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetP2VDestinationInfo, "Failed to get the information of the destination host {0}." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToCleanupP2VEnv, "Failed to clean up the virtualization environment." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToSetScenarioProperties, "Failed to set the scenario properties." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToUpdateP2VRootDir, "Failed to update the root directory of the volume mapping." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStartSync, "Failed to start the synchronization." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToSetRewindBook, "Failed to set the rewind bookmark." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToRequestDifferentReport, "Failed to request the difference report." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToRecoverActiveServer, "Failed to recover the active server." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStartSupspendReplication, "Failed to suspend or resume the replication." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStartStopIsAliveCheck, "Failed to start or stop the is-alive check." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData, "Failed to get the license information of the control service." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToRegisterCsKey, "Failed to register the license key with the control service." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStartVM, "Failed to start the virtual machine on {0}." );
		errorMessages.put( EdgeServiceErrorCode.EdgeRHA_FailedToStopVM, "Failed to stop the virtual machine on {0}." );
	}

	/**
	 * The proxy returned is the one kept for IEdgeService.class in the current session; its
	 * service object is cast to that interface.
	 */
	public IEdgeService getService()
	{
		return ( IEdgeService ) getWebServiceClient( IEdgeService.class ).getService();
	}

	/**
	 * The client of the web service interface, created once per HTTP session.
	 */
	public BaseWebServiceClientProxy getWebServiceClient( Class<?> interfaceClass )
	{
		// getSession runs first, so the session is initialized before the client is looked up in
		// it.
		return UIServerCommon.getWebServiceClient( getSession(), interfaceClass );
	}

	/**
	 * The HTTP session of the current request, initialized by the web service client factories.
	 */
	public HttpSession getSession()
	{
		// getSession() with no argument creates a session when the request has none, so session is
		// never null here.
		HttpSession session = getThreadLocalRequest().getSession();
		// Runs on every call, for existing sessions as well as new ones.
		UIServerCommon.initSession( session );
		return session;
	}

	/**
	 * A readable message for the error code; the general message for a code without one.
	 */
	protected String getErrorMessage( String errorCode )
	{
		// Example: a code with no entry, or a null code, finds nothing in the map and gets the
		// Common_Service_General text.
		String message = errorMessages.get( errorCode );
		return ( message != null ) ? message : errorMessages.get( EdgeServiceErrorCode.Common_Service_General );
	}

	/**
	 * The exception for a web service fault, with the fault's error code. Its message is the
	 * fault's own message, or else the message of the fault's error code.
	 */
	protected ClientException proccessServiceException( EdgeServiceFault e )
	{
		// Falls back in three steps. Example: a fault whose message is null and whose bean message
		// is "  " goes to generateExceptionFromUI, which returns the table's message for the
		// bean's code.
		EdgeServiceFaultBean faultInfo = e.getFaultInfo();
		String message = e.getMessage();
		if( isEmpty( message ) )
			message = faultInfo.getMessage();
		if( isEmpty( message ) )
			return generateExceptionFromUI( faultInfo );
		// The error code is always the bean's, even when the text came from the exception itself.
		return new ClientException( faultInfo.getCode(), message );
	}

	/**
	 * Subclasses may treat some faults differently; messageParameters fill the message of the
	 * error code they use.
	 */
	protected ClientException preprocessException( EdgeServiceFault e, Object[] messageParameters )
	{
		// This base version ignores messageParameters; they reach a message only if a subclass's
		// override passes them on.
		return proccessServiceException( e );
	}

	/**
	 * message is the readable message of the failed operation.
	 */
	protected ClientException preprocessException( EdgeServiceFault e, String message )
	{
		// The message becomes the sole element of the parameter array, so in a pattern it would
		// fill {0}.
		return preprocessException( e, new Object[] { message } );
	}

	protected ClientException generateExceptionFromUI( String errorCode )
	{
		// Lets code on this server raise an error by its code alone, with no message of its own,
		// so the text comes from the table.
		return generateExceptionFromUI( new EdgeServiceFaultBean( errorCode, null ) );
	}

	/**
	 * The exception for an error found on the UI server: the message of the bean's error code,
	 * filled with its message parameters.
	 */
	protected ClientException generateExceptionFromUI( EdgeServiceFaultBean faultBean )
	{
		// Example: code EdgeRHA_FailedToCreateScenario with parameters {"S1"} gives "Failed to
		// create the scenario S1."; with no parameters the text keeps its literal {0}.
		String message = getErrorMessage( faultBean.getCode() );
		Object[] parameters = faultBean.getMessageParameters();
		// A null or empty parameter array skips formatting, so the table's pattern is returned
		// unchanged.
		if( parameters != null && parameters.length > 0 )
			message = MessageFormat.format( message, parameters );
		return new ClientException( faultBean.getCode(), message );
	}

	private static boolean isEmpty( String s )
	{
		// trim makes a message of only spaces count as empty, so it falls back just as null does.
		return s == null || s.trim().isEmpty();
	}
}
