/*
 * Runs ScenariosServiceImpl in-process through proxies. A subclass puts a request whose getSession
 * returns a map-backed session into the thread-local request slot, and class setup fires
 * RHAContextListener with a proxied ServletContext. The tests check that the listener's stop and
 * start end and restart the named background threads, and that service refusals reach callers as
 * ClientException with their code and message. They also cover the scenario state rules, how a
 * name clash on creation is resolved, and remote-install logs kept per session and paged. Proxy
 * methods not named in the code answer null.
 */
package com.ca.arcserve.edge.app.rha.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.rha.ui.StandIn;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.PropertyHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.PropertyObjectParser;
import com.ca.arcserve.edge.app.rha.ui.server.servlet.RHAContextListener;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceLicsenceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants.XmcObjectIds;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfoBean;
import com.sencha.gxt.data.shared.loader.PagingLoadConfigBean;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

/**
 * The GWT-RPC servlet ScenariosServiceImpl called as the servlet container does: the request and its
 * HTTP session come from getThreadLocalRequest(); the listener of the web application registers the
 * web service client factory and starts the background services.
 */
public class ServerTest
{
	/**
	 * These are the thread names the listener's start must leave alive. backgroundThreadsRun
	 * requires all of them.
	 */
	private static final String[] BACKGROUND_THREADS = { "DataPurger", "CSDataCollector", "RemoteInstallManager" };
	private static final RHAContextListener LISTENER = new RHAContextListener();
	/**
	 * Set when no such threads existed before setup, which means this class started them and
	 * stopServer must stop them.
	 */
	private static boolean startedHere;

	/** The servlet with the request of the current call set, as doPost does. */
	public static class Servlet extends ScenariosServiceImpl
	{
		private static final long serialVersionUID = 1L;

		public Servlet( HttpSession session )
		{
			// GWT's getThreadLocalRequest reads perThreadRequest. It is set only on the
			// constructing thread, so servlet calls must run on that thread.
			perThreadRequest = new ThreadLocal<HttpServletRequest>();
			// The request answers only getSession, returning the given session whatever the
			// argument. Every other request method returns null.
			perThreadRequest.set( proxy( HttpServletRequest.class, Collections.<String, Object> singletonMap( "getSession", session ) ) );
		}
	}

	@BeforeClass
	public static void startServer()
	{
		// This is checked before the listener starts anything, so threads already alive belong to
		// another test class in the JVM.
		startedHere = !backgroundThreadsRun();
		LISTENER.contextInitialized( new ServletContextEvent( context() ) );
	}

	@AfterClass
	public static void stopServer()
	{
		// Another test class of this JVM may run the web application: leave its services running.
		if( startedHere )
			LISTENER.contextDestroyed( new ServletContextEvent( context() ) );
	}

	@Test
	public void serverStopStopsTheBackgroundServicesThatItsStartStarted() throws Exception
	{
		assertTrue( backgroundThreadsRun() );
		assertTrue( Logger.getRootLogger().getAllAppenders().hasMoreElements() ); // the server's logging is printed
		LISTENER.contextDestroyed( new ServletContextEvent( context() ) );
		// Interrupted threads end asynchronously, so waitFor polls for up to about five seconds.
		assertTrue( waitFor( () -> !backgroundThreadsRun() ) );
		// Starting again shows that destroy leaves the services restartable, and it leaves them
		// running for the other tests and for stopServer.
		LISTENER.contextInitialized( new ServletContextEvent( context() ) );
		assertTrue( backgroundThreadsRun() );
	}

	@Test
	public void webServiceFaultReachesTheCallerAsClientExceptionWithItsMessage() throws Exception
	{
		Servlet servlet = new Servlet( session() );
		ControlServiceInfo info = new ControlServiceInfo();
		info.setHostName( "127.0.0.1" );
		// 70000 is above 65535, the largest TCP port.
		info.setPort( 70000 );
		// Both the message and the error code are compared, so a reworded fault or a different
		// code fails the test.
		expectRefusal( EdgeServiceErrorCode.EdgeRHA_ErrorAddingControlService, "Port 70000 is out of range.",
			() -> servlet.addControlService( info ) );

		ControlServiceId cs = StandIn.controlService();
		expectRefusal( EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenario, "Unknown scenario 987654321.",
			() -> servlet.removeScenario( cs, 987654321L, false ) );
	}

	@Test
	public void standInRefusesOperationsInTheWrongStateAndEveryLicence() throws Exception
	{
		Servlet servlet = new Servlet( session() );
		ControlServiceId cs = StandIn.controlService();
		ScenarioId id = StandIn.scenario( cs, "rules-run", ProductType.DR_T, ApplicationType.FILESERVER_T );
		// The first refusal comes from stopping a scenario that was never run. The same stop
		// parameters stop it for real further down.
		ScenarioOpStop.StopParams stop = new ScenarioOpStop.StopParams();
		stop.setScenarioId( id );
		expectRefusal( EdgeServiceErrorCode.EdgeRHA_FailedToStopScenario, "Scenario rules-run is not running.",
			() -> servlet.stopScenario( cs, stop ) );

		// Make the scenario runnable through its property trees (host names, a master root directory).
		List<ScenarioSaveProperty> changed = new ArrayList<ScenarioSaveProperty>();
		// Each of hosts 1 and 2 gets a host name, and host 1 also gets a root directory /tmp.
		for( long host = 1; host <= 2; host++ )
		{
			AbstractObject tree = servlet.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, host );
			// The fetched tree is edited in place, and these same tree objects go back in the save
			// list.
			PropertyHelper.findProp( tree, "commonhostprops.host", null ).setValue( "rules-host" + host );
			if( host == 1 )
			{
				RootDirectory dir = new RootDirectory();
				dir.setPath( "/tmp" );
				( ( RootDirectoryProp ) PropertyObjectParser.getScenarioObject( tree, XmcObjectIds.ROOT_DIR_T, null ) ).getRootDirectories().add( dir );
			}
			// Each tree is keyed by scenario id, host index and data type, matching the
			// getScenarioProperties call that fetched it.
			changed.add( new ScenarioSaveProperty( id.getId(), host, ScenarioDataType.HOST_PROPERTIES_E, tree ) );
		}
		assertTrue( servlet.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ), changed ).getResult() );
		ScenarioOpParams run = new ScenarioOpParams();
		run.setScenarioId( id );
		// A successful run puts the scenario in the running state, in which the next three calls
		// must be refused.
		assertTrue( servlet.invokeRunServiceDirectly( cs, run ).getResult() );

		expectRefusal( EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenario, "Scenario rules-run is running.",
			() -> servlet.removeScenario( cs, id.getId(), false ) );
		expectRefusal( EdgeServiceErrorCode.EdgeRHA_FailToSaveScenarioProperty, "Scenario rules-run is running.",
			() -> servlet.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ), changed ) );
		// The first group listed for the control service is expected to hold this scenario,
		// because its refusal names rules-run.
		long group = servlet.getScenarioGroupList( cs ).get( 0 ).getId().getId();
		expectRefusal( EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup, "Scenario rules-run is running.", () -> servlet.removeScenarioGroup( cs, group, "" ) );
		assertTrue( servlet.stopScenario( cs, stop ).getResult() );
		// After the stop, the removal that was refused before succeeds, so the refusal depended
		// only on the running state.
		assertTrue( servlet.removeScenario( cs, id.getId(), false ) );

		assertFalse( servlet.getControlServiceLicenseInfo( cs ).isRegistered() );
		ControlServiceLicsenceInfo key = new ControlServiceLicsenceInfo();
		key.setLicenceKey( "AAAAA-BBBBB-CCCCC-DDDDD-EEEEE" );
		// Registration reports failure through the result and its message, not through a
		// ClientException as the calls checked with expectRefusal do.
		ScenarioOpResult refusal = servlet.registerControlServiceLicenseInfo( cs, key ); // a result, as the licence dialog reads it
		assertFalse( refusal.getResult() );
		assertEquals( "No licence can be registered on control service " + servlet.getControlServiceInfo( cs ).getHostName() + ".", refusal.getReturnMessage() );
	}

	/** A name another scenario holds: the service gives the new scenario a free one, and only that scenario is made. */
	@Test
	public void scenarioCreatedUnderATakenNameIsMadeOnceUnderTheNameTheServiceGave() throws Exception
	{
		Servlet servlet = new Servlet( session() );
		ControlServiceId cs = StandIn.controlService();
		StandIn.scenario( cs, "twice", ProductType.HA_T, ApplicationType.FILESERVER_T );
		// The name "twice" is already taken by the scenario made just above, so this create must
		// end up under a different name.
		CreateScenarioResult made = servlet.createScenario( cs, StandIn.param( cs, "twice", ProductType.HA_T, ApplicationType.FILESERVER_T ) );
		assertTrue( made.getResult() );
		assertEquals( "twice_1", made.getScenarioName() );
		List<String> names = new ArrayList<String>();
		for( ScenarioBriefInfo scenario : servlet.getScenarioList( cs, null ).getListScenarioBriefInfo() )
			names.add( scenario.getName() );
		// Exactly these two names appear, so the create added one scenario and did not also add
		// one under the taken name.
		assertEquals( Arrays.asList( "twice", "twice_1" ), names );
		AbstractObject props = servlet.getScenarioProperties( cs, new ScenarioId( made.getScenarioId() ), ScenarioDataType.SCENARIO_PROPERTIES_E, 0 );
		// The given name is also written into the new scenario's own properties, which are read
		// here with 0 as the host index.
		assertEquals( "twice_1", PropertyHelper.findProp( props, "scenarioname", null ).getValueStr() );
	}

	@Test
	public void remoteInstallLogsAreKeptPerSessionAndPagedBack() throws Exception
	{
		Servlet first = new Servlet( session() );
		ControlServiceId cs = StandIn.controlService();
		first.addRemoteInstallHosts( cs, Arrays.asList( "rules-a", "rules-b", "rules-c" ), null );
		// Adding three hosts yields three log entries, and only this first session loads them.
		first.loadRemoteInstallLogsIntoSession( cs );
		// Offset 0 with limit 2, sorted descending by number, gives the two newest of the three
		// entries: rules-c, then rules-b.
		PagingLoadResult<RemoteInstallLog> page = first.readRemoteInstallLogsFromSession( page( 0, 2, SortDir.DESC ) );
		assertEquals( 3, page.getTotalLength() );
		assertEquals( Arrays.asList( "rules-c: Host added.", "rules-b: Host added." ), texts( page.getData() ) );
		// Offset 2 in ascending order skips rules-a and rules-b and leaves only rules-c's entry.
		assertEquals( Arrays.asList( "rules-c: Host added." ), texts( first.readRemoteInstallLogsFromSession( page( 2, 2, SortDir.ASC ) ).getData() ) );

		// Another browser (a session of its own) sees none of them, even as its first call.
		Servlet second = new Servlet( session() );
		// The second session never loaded any logs, so it reads none, and the first session's
		// three are untouched.
		assertEquals( 0, second.readRemoteInstallLogsFromSession( page( 0, 2, SortDir.DESC ) ).getTotalLength() );
		assertEquals( 3, first.readRemoteInstallLogsFromSession( page( 0, 2, SortDir.DESC ) ).getTotalLength() );
	}

	// -- helpers

	private interface Call
	{
		Object call() throws Exception;
	}

	private static void expectRefusal( String code, String message, Call call ) throws Exception
	{
		try
		{
			// If the call returns normally, fail throws an AssertionError, which the
			// ClientException catch below does not catch.
			call.call();
			fail( "refused expected: " + message );
		}
		catch( ClientException e )
		{
			// Only ClientException counts as a refusal. Any other exception propagates and fails
			// the test.
			assertEquals( message, e.getMessage() );
			assertEquals( code, e.getErrorCode() );
		}
	}

	private static PagingLoadConfigBean page( int offset, int limit, SortDir dir )
	{
		PagingLoadConfigBean config = new PagingLoadConfigBean( offset, limit );
		// The paging assertions rely on sorting by the number field alone.
		config.setSortInfo( Collections.singletonList( new SortInfoBean( "number", dir ) ) );
		return config;
	}

	private static List<String> texts( List<RemoteInstallLog> logs )
	{
		List<String> texts = new ArrayList<String>();
		for( RemoteInstallLog log : logs )
			texts.add( log.getLogString().replaceFirst( "^.*  ", "" ) );
		return texts;
	}

	private static boolean backgroundThreadsRun()
	{
		Set<String> names = new java.util.HashSet<String>();
		for( Thread t : Thread.getAllStackTraces().keySet() )
			if( t.isAlive() )
				names.add( t.getName() );
		return names.containsAll( Arrays.asList( BACKGROUND_THREADS ) );
	}

	private static boolean waitFor( Callable<Boolean> condition ) throws Exception
	{
		// The condition is checked up to 50 times, 100 ms apart, and one final check decides the
		// result.
		for( int i = 0; i < 50 && !condition.call(); i++ )
			Thread.sleep( 100 );
		return condition.call();
	}

	private static ServletContext context()
	{
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put( "getContextPath", "" );
		return proxy( ServletContext.class, answers );
	}

	/** An HTTP session backed by a map, as the container keeps one per browser. */
	public static HttpSession session()
	{
		// Each call builds a fresh attribute map, so every session() acts as a separate browser
		// with no shared state.
		final Map<String, Object> attributes = new HashMap<String, Object>();
		final ServletContext context = context();
		return ( HttpSession ) Proxy.newProxyInstance( ServerTest.class.getClassLoader(), new Class<?>[] { HttpSession.class },
			( p, m, args ) -> {
				switch( m.getName() )
				{
				case "getAttribute":
					return attributes.get( args[0] );
				case "setAttribute":
					// The previous value is returned, but HttpSession declares these methods void,
					// so the proxy discards it.
					return attributes.put( ( String ) args[0], args[1] );
				case "removeAttribute":
					return attributes.remove( args[0] );
				case "getServletContext":
					return context;
				case "hashCode":
					// Identity-based hashCode and equals keep each session distinct and usable as
					// a map key.
					return System.identityHashCode( p );
				case "equals":
					return p == args[0];
				default:
					return null;
				}
			} );
	}

	/** An object answering the named methods with fixed values and all others with null. */
	@SuppressWarnings( "unchecked" )
	static <T> T proxy( Class<T> type, Map<String, Object> answers )
	{
		return ( T ) Proxy.newProxyInstance( ServerTest.class.getClassLoader(), new Class<?>[] { type },
			( p, m, args ) -> m.getName().equals( "hashCode" ) ? System.identityHashCode( p )
				: m.getName().equals( "equals" ) ? p == args[0] : answers.get( m.getName() ) );
	}
}
