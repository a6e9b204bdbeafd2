package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioRunStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartVmParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioStopStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

/**
 * The scenario actions, started from the Actions menu of the scenario portal, with their
 * dialogs, against the stand-in. Each scenario's hosts are loopback addresses with a listening
 * socket each, so the stand-in's credential check reaches them.
 */
public class ScenarioActionsTest
{
	private static final AtomicInteger HOST = new AtomicInteger( 1 );
	private static final List<ServerSocket> ENGINES = new ArrayList<>();

	@org.junit.Rule
	public org.junit.rules.TestWatcher failShot = new org.junit.rules.TestWatcher()
	{
		@Override
		protected void failed( Throwable e, org.junit.runner.Description d )
		{
			try
			{
				shot( d.getMethodName() );
			}
			catch( Exception x )
			{
				// no screenshot
			}
		}
	};

	private static final String RUN = "bee28315-8eb9-42a8-a80a-8c9aa9791784";
	private static final String RUN_ASSESSMENT = "90c70b4f-6c43-4754-a17d-c48db33d0cf5";
	private static final String STOP = "72fecabd-365e-417a-a7c1-a87433b6b6c9";
	private static final String SYNCHRONIZE = "7187e7f2-f4ec-4ead-b8e2-cc5cf6b57689";
	private static final String SWITCHOVER = "ec0817b0-2d11-4de9-aabb-663fc30515b5";
	private static final String INTEGRITY_TEST = "d24bea70-ed39-4aed-b24f-6893985accdc";
	private static final String SUSPEND_RESUME = "6c781eb5-3bcd-4205-b44b-5eacb3805a86";
	private static final String BOOKMARK = "d4e13a36-a7c0-4ea0-a69e-bc32c490506b";
	private static final String RECOVER = "2fab8d35-5084-4bb6-966b-adb30b6a752c";
	private static final String USER = "c10b7228-d17f-48f1-bca4-9fe5f695b49d";
	private static final String PASSWORD = "1d27b957-804c-414e-adf6-c1f02ce272c4";

	/**
	 * Run asks for credentials and the synchronization method, then the scenario runs; Stop
	 * stops it; Run (Assessment Mode) runs it directly once the credential check has
	 * asked again for the credentials the stop forgot.
	 */
	@Test
	public void runAsksForCredentialsAndSyncMethodThenStopStops() throws Exception
	{
		Setup s = new Setup( ProductType.DR_T, false );
		s.open();
		assertFalse( enabled( STOP ) );
		assertFalse( enabled( SUSPEND_RESUME ) );
		action( RUN );
		type( USER, "operator" );
		type( PASSWORD, "secret" );
		button( "OK" );
		WebConsole.waitForText( "File synchronization" );
		assertFalse( find( "//label[text()='Ignore files of the same size and modification time']/../input" ).isSelected() ); // the scenario's setting
		button( "OK" );
		WebConsole.waitForText( "accessed as operator." );
		WebConsole.waitForText( "Synchronization finished: 1 files, 5 bytes." );
		summaryState( "Running" );
		assertFalse( enabled( RUN ) );
		action( STOP );
		WebConsole.waitForText( "Scenario " + s.name + " stopped by user." );
		summaryState( "Stopped" );
		action( RUN_ASSESSMENT );
		type( USER, "operator" );
		type( PASSWORD, "secret" );
		button( "OK" );
		WebConsole.waitForText( "Assessment run of scenario " + s.name + " started." );
		summaryState( "Running in assessment mode" );
	}

	/** The run of a full-system scenario checks the replica's virtual machine and, once confirmed, stops it first. */
	@Test
	public void runStopsTheVirtualMachineStartedOnTheReplica() throws Exception
	{
		Setup s = new Setup( ProductType.DR_T, ApplicationType.P2V_T, false );
		s.run();
		SetRewindBookmarkOpParams bookmark = new SetRewindBookmarkOpParams();
		bookmark.setScenarioId( s.id.getId() );
		bookmark.setBookMarkName( "good" );
		StandIn.SERVICE.setRewindBook( s.cs, bookmark );
		ScenarioOpStop.StopParams stop = new ScenarioOpStop.StopParams();
		stop.setScenarioId( s.id );
		stop.setToProcessStep( ScenarioStopStep.INITIALIZE_T );
		StandIn.SERVICE.stopScenario( s.cs, stop );
		P2vSnapshotParams snapshots = new P2vSnapshotParams();
		snapshots.setScenarioId( s.id.getId() );
		snapshots.setHostIndex( 2 );
		StartVmParams vm = new StartVmParams();
		vm.setScenarioId( s.id.getId() );
		vm.setHostIndex( 2 );
		vm.setSnapshotId( StandIn.SERVICE.getP2vSnapshotList( s.cs, snapshots ).getP2vRecoveryPointList().get( 0 ).getGuid() );
		StandIn.SERVICE.startVmWithSnapshot( s.cs, vm );
		s.open();
		action( RUN );
		type( USER, "operator" );
		type( PASSWORD, "secret" );
		button( "OK" );
		WebConsole.waitForText( "Active server: " + s.master );
		button( "Run" );
		find( "//*[@id='gwt-debug-15c0a146-362b-4aa1-833d-a528ab9d9cf8']" );
		button( "OK" );
		find( "//button[normalize-space()='Yes']" );
		button( "Yes" );
		WebConsole.waitForText( "Virtual machine on " + s.replica + " stopped." );
		summaryState( "Running" );
	}

	/**
	 * Synchronize is refused while the scenario (file-server DR) is stopped; on a running
	 * scenario, file-server or full-system DR, it asks for the method and synchronizes the
	 * master's files again; a master with nothing listening gets the communication error.
	 */
	@Test
	public void synchronizeSynchronizesARunningScenarioAgain() throws Exception
	{
		Setup s = new Setup( ProductType.DR_T, false );
		s.open();
		action( SYNCHRONIZE );
		WebConsole.waitForText( "The scenario is not running." );
		button( "Cancel" );
		s.run();
		synchronize( s );
		Setup full = new Setup( ProductType.DR_T, ApplicationType.P2V_T, false );
		full.run();
		synchronize( full );
		for( ServerSocket engine : ENGINES )
			if( engine.getInetAddress().getHostAddress().equals( full.master ) )
				engine.close();
		action( SYNCHRONIZE );
		WebConsole.waitForText( "Failed to communicate with " + full.master + "." );
	}

	private static void synchronize( Setup s ) throws Exception
	{
		s.open();
		action( SYNCHRONIZE );
		WebConsole.waitForText( "Block synchronization" );
		button( "OK" );
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) )
			.until( d -> d.findElements( By.xpath( "//*[text()='Synchronization finished: 1 files, 5 bytes.']" ) ).size() == 2 );
	}

	/**
	 * Switchover on a running HA scenario, confirmed in its dialog, makes the replica active
	 * and stops the scenario; Run stays off until Recover Active Server.
	 */
	@Test
	public void switchoverMakesTheReplicaActive() throws Exception
	{
		Setup s = new Setup( ProductType.HA_T, false );
		s.run();
		s.open();
		action( SWITCHOVER );
		find( "//*[@id='gwt-debug-16ab1bc5-1447-412f-aa24-a148efa22f43']//input[@type='checkbox']" ).click(); // no reverse run
		button( "OK" );
		WebConsole.waitForText( "Switchover from " + s.master + " to " + s.replica + " completed; " + s.replica + " is now active." );
		summaryState( "Stopped" );
		assertFalse( enabled( SWITCHOVER ) );
		assertFalse( enabled( RUN ) );
		action( RECOVER );
		find( "//*[@id='gwt-debug-b1b0f173-c25c-4310-a9e4-d877cfb6d002']" ).click(); // make the master active
		WebConsole.waitForText( s.master + " made the active server." );
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) ).until( d -> {
			try
			{
				return enabled( RUN );
			}
			catch( Exception e )
			{
				throw new IllegalStateException( e );
			}
		} );
	}

	/** The switchover of a full-system HA scenario goes to the replica picked in its dialog. */
	@Test
	public void switchoverGoesToTheReplicaPickedInItsDialog() throws Exception
	{
		Setup s = new Setup( ProductType.HA_T, ApplicationType.P2V_T, false );
		String second = s.addReplica();
		s.run();
		s.open();
		action( SWITCHOVER );
		find( "//*[@id='gwt-debug-6c549f10-87c0-4904-ab5b-597d22daa30b']//img[contains(@class,'x-form-trigger')]" ).click();
		find( "//div[contains(@class,'x-combo-list-item')][text()='" + second + "']" ).click();
		button( "OK" );
		WebConsole.waitForText( "Switchover from " + s.master + " to " + second + " completed" );
	}

	/** After a switchover with reverse run the node view shows the replica as the master and the master as the replica. */
	@Test
	public void reverseSwitchoverSwapsTheNamesInTheNodeView() throws Exception
	{
		Setup s = new Setup( ProductType.HA_T, false );
		s.run();
		s.open();
		action( SWITCHOVER );
		button( "OK" );
		WebConsole.waitForText( "now replicates backward" );
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) ).until( d -> {
			List<WebElement> rows = d.findElements( By.xpath( NODES + "//div[contains(@class,'x-grid3-row')]" ) );
			return rows.get( 0 ).getText().contains( s.replica ) && rows.get( 1 ).getText().contains( s.master );
		} );
	}

	/** Suspend Replication on the selected replica suspends it; the item then reads Resume and resumes it. */
	@Test
	public void suspendThenResumeReplication() throws Exception
	{
		Setup s = new Setup( ProductType.DR_T, false );
		s.run();
		s.open();
		HostsTest.selectHost( 1 ); // the replica
		action( SUSPEND_RESUME );
		button( "Yes" );
		WebConsole.waitForText( "Replication to " + s.replica + " suspended." );
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) ).until( d -> {
			try
			{
				openActions();
				if( find( "//*[@id='gwt-debug-" + SUSPEND_RESUME + "']" ).getText().equals( "Resume Replication" ) )
					return true;
				closeActions();
				Thread.sleep( 1000 );
				return false;
			}
			catch( Exception e )
			{
				throw new IllegalStateException( e );
			}
		} );
		find( "//*[@id='gwt-debug-" + SUSPEND_RESUME + "']" ).click();
		button( "Yes" );
		WebConsole.waitForText( "Replication to " + s.replica + " resumed." );
	}

	/** Replica Integrity Testing starts a test on the replica through its dialog; the same item stops it. */
	@Test
	public void integrityTestStartsAndStops() throws Exception
	{
		Setup s = new Setup( ProductType.DR_T, true );
		s.run();
		s.open();
		HostsTest.selectHost( 1 ); // the replica
		action( INTEGRITY_TEST );
		button( "OK" );
		WebConsole.waitForText( "Replica integrity test on " + s.replica + " started." );
		action( INTEGRITY_TEST );
		button( "Yes" );
		WebConsole.waitForText( "Replica integrity test on " + s.replica + " finished." );
	}

	/**
	 * Set Rewind Bookmark, off while the scenario is stopped, sets the named bookmark on a running scenario;
	 * Rewind turned on and saved on the page counts without a reload.
	 */
	@Test
	public void setRewindBookmark() throws Exception
	{
		Setup s = new Setup( ProductType.DR_T, false );
		s.open();
		assertFalse( enabled( BOOKMARK ) );
		HostsTest.selectHost( 1 ); // the replica
		PropertiesTest.openProperties( "Host Properties" );
		PropertiesTest.expandGroup( "Replica tasks" );
		PropertiesTest.valueCell( "Rewind" ).click();
		ControlServicesTest.click( "//div[contains(@class,'x-combo-list-item')][text()='On']" );
		PropertiesTest.save();
		PropertiesTest.waitFor( () -> "True".equals( PropertiesTest.value( s.cs, s.id, 2, "SpecificReplicaProps.Rewind" ) ) );
		s.run();
		PropertiesTest.waitFor( () -> enabled( BOOKMARK ) );
		action( BOOKMARK );
		WebElement bookmarkName = find( "//div[contains(@class,'x-window')]//input[@type='text']" );
		bookmarkName.clear();
		bookmarkName.sendKeys( "before-upgrade" );
		button( "OK" );
		find( "//span[contains(@class,'x-tab-strip-text')][text()='Events']" ).click();
		WebConsole.waitForText( "Rewind bookmark before-upgrade set, with a volume snapshot on the replica." );
	}

	/**
	 * The other replica, chosen as the switchover host in the high availability
	 * properties, gets its switchover properties from the stand-in; Save keeps it as the failover host.
	 */
	@Test
	public void switchoverHostChosenInTheHighAvailabilityPropertiesIsSaved() throws Exception
	{
		Setup s = new Setup( ProductType.HA_T, false );
		String second = s.addReplica();
		s.open();
		WebConsole.waitForText( "Properties" ).click();
		find( "//*[@id='gwt-debug-ec31cd93-f769-4b1b-a3a9-71f46a6ed775']//input" ).click();
		WebConsole.waitForText( "High Availability Properties" ).click();
		PropertiesTest.expandGroup( "Switchover and heartbeat" );
		assertEquals( s.replica, PropertiesTest.valueCell( "Host name" ).getText() );
		PropertiesTest.valueCell( "Host name" ).click();
		find( "//div[contains(@class,'x-combo-list-item')][text()='" + second + "']" ).click();
		ControlServicesTest.waitUntilGone( "//*[text()='Getting the switchover defaults...']" );
		PropertiesTest.save();
		PropertiesTest.waitFor( () -> second.equals( PropertiesTest.value( s.cs, s.id, 0, "Switchover.HostName" ) ) );
		assertEquals( "True", PropertiesTest.value( s.cs, s.id, 3, "SpecificReplicaProps.FailoverHost" ) );
	}

	private static void summaryState( String state ) throws Exception
	{
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) ).until( ExpectedConditions.textToBePresentInElementLocated(
			By.id( "gwt-debug-3c3c14c4-5f54-40a2-afdb-eb49f320707e" ), "State: " + state ) );
	}

	// -- helpers

	/** A control service of its own with one scenario whose hosts are named, reachable and hold a root directory. */
	private static final class Setup
	{
		final String csHost = "127.0.4." + HOST.getAndIncrement();
		final String name = "act" + System.nanoTime() % 1000000;
		final String master;
		final String replica;
		final ControlServiceId cs;
		final ScenarioId id;

		Setup( ProductType product, boolean integrityTesting ) throws Exception
		{
			this( product, ApplicationType.FILESERVER_T, integrityTesting );
		}

		Setup( ProductType product, ApplicationType app, boolean integrityTesting ) throws Exception
		{
			int n = HOST.get();
			master = "127.0.5." + n;
			replica = "127.0.6." + n;
			ControlServiceInfo info = new ControlServiceInfo();
			info.setHostName( csHost );
			info.setPort( 9400 );
			info.setProtocol( "http" );
			info.setUsername( "administrator" );
			info.setPassword( "secret" );
			cs = StandIn.SERVICE.addControlService( info );
			CreateScenarioParam param = new CreateScenarioParam();
			param.scenarioName = name;
			param.product = product.ordinal();
			param.app = app.ordinal();
			param.isAssRec = integrityTesting;
			for( ScenarioGroupInfo group : StandIn.SERVICE.getScenarioGroupList( cs ) )
				param.groupId = group.getId().getId();
			id = new ScenarioId( StandIn.SERVICE.createScenario( cs, param ).getScenarioId() );

			File dir = Files.createTempDirectory( "root" ).toFile();
			Files.write( new File( dir, "a.txt" ).toPath(), "hello".getBytes() );
			AbstractObject m = host( 1, master );
			for( AbstractObject o : m.getObjects() )
				if( o instanceof RootDirectoryProp )
				{
					RootDirectory root = new RootDirectory();
					root.setID( 1 );
					root.setPath( dir.getPath() );
					( (RootDirectoryProp) o ).getRootDirectories().add( root );
				}
			AbstractObject r = host( 2, replica );
			StandIn.SERVICE.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ), Arrays.asList(
				new ScenarioSaveProperty( id.getId(), 1, ScenarioDataType.HOST_PROPERTIES_E, m ),
				new ScenarioSaveProperty( id.getId(), 2, ScenarioDataType.HOST_PROPERTIES_E, r ) ) );
		}

		/** The host's properties with its name and the port of an engine listening there. */
		private AbstractObject host( long index, String name ) throws Exception
		{
			return engine( StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, index ), name );
		}

		private static AbstractObject engine( AbstractObject props, String name ) throws Exception
		{
			ServerSocket engine = new ServerSocket();
			engine.bind( new InetSocketAddress( InetAddress.getByName( name ), 0 ) );
			ENGINES.add( engine );
			StandIn.set( props, "CommonHostProps.Host", name );
			StandIn.set( props, "CommonHostProps.Port", String.valueOf( engine.getLocalPort() ) );
			return props;
		}

		/** Adds a second replica (host 3) under the master, reachable like the others; returns its name. */
		String addReplica() throws Exception
		{
			String second = "127.0.7." + HOST.get();
			NodeOpParams add = new NodeOpParams();
			add.setScenarioId( id );
			add.setHostIndex( 1 );
			NodeOpResult added = StandIn.SERVICE.addHost( cs, add, null );
			StandIn.SERVICE.saveScenarioProperties( cs, new ScenarioSaveParams( id, added.getCacheId() ), Arrays.asList( new ScenarioSaveProperty(
				id.getId(), added.getNodeHostIndex(), ScenarioDataType.HOST_PROPERTIES_E, engine( added.getHostProp(), second ) ) ) );
			return second;
		}

		/** Runs the scenario as the run dialogs do, with the credentials of "operator". */
		void run() throws Exception
		{
			ScenarioOpRun.RunParams run = new ScenarioOpRun.RunParams();
			run.setScenarioId( id );
			run.setToProcessStep( ScenarioRunStep.AUTHENTICATION_REQUIRED_T );
			CredentialOpParams credential = new CredentialOpParams();
			credential.setUserName( "operator" );
			run.setAdditionalParams( credential );
			StandIn.SERVICE.runScenario( cs, run );
			run.setToProcessStep( ScenarioRunStep.RUN_SUBMIT_T );
			run.setAdditionalParams( new ScenarioOpParams() );
			StandIn.SERVICE.runScenario( cs, run );
		}

		/** Opens the console and expands the tree down to the scenario (control service, default group), then selects it. */
		void open() throws Exception
		{
			WebConsole.open( "Remote Installation" );
			find( TREE + "//span[text()='" + csHost + "']" ); // the root opens with the page
			expand( TREE + "//span[text()='" + csHost + "']", TREE + "//span[text()='" + csHost + "']/following::span[text()='Scenarios'][1]" );
			expand( TREE + "//span[text()='" + csHost + "']/following::span[text()='Scenarios'][1]", TREE + "//span[text()='" + name + "']" );
			find( TREE + "//span[text()='" + name + "']" ).click();
			find( NODES + "//*[text()='" + replica + "']" );
		}
	}

	private static final String TREE = "//*[@id='gwt-debug-4b8d41f8-646c-461c-ab7b-4ba474e4c257']";
	private static final String NODES = "//*[@id='gwt-debug-3cd26e42-d309-4773-a303-87e907a5be67']";

	/** Double-clicks a collapsed tree node and waits until its child shows. */
	private static void expand( String node, String child ) throws Exception
	{
		new Actions( WebConsole.browser() ).doubleClick( find( node ) ).perform();
		find( child );
	}

	private static WebElement find( String xpath ) throws Exception
	{
		return new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) )
			.until( ExpectedConditions.visibilityOfElementLocated( By.xpath( xpath ) ) );
	}

	/** Opens the portal's Actions menu and clicks the item. */
	private static void action( String item ) throws Exception
	{
		openActions();
		find( "//*[@id='gwt-debug-" + item + "']" ).click();
	}

	private static void openActions() throws Exception
	{
		find( "//*[@id='gwt-debug-3481e2f0-493a-4236-aaa9-3a357b877667']" ).click();
		find( "//*[@id='gwt-debug-" + SYNCHRONIZE + "']" );
	}

	/** Whether the Actions menu item is enabled: it has the classes of Synchronize, which the portal never disables. */
	private static boolean enabled( String item ) throws Exception
	{
		openActions();
		String itemClass = find( "//*[@id='gwt-debug-" + item + "']" ).getAttribute( "class" );
		String syncClass = find( "//*[@id='gwt-debug-" + SYNCHRONIZE + "']" ).getAttribute( "class" );
		closeActions();
		return itemClass.equals( syncClass );
	}

	private static void closeActions() throws Exception
	{
		new Actions( WebConsole.browser() ).sendKeys( org.openqa.selenium.Keys.ESCAPE ).perform();
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 10 ) )
			.until( ExpectedConditions.invisibilityOfElementLocated( By.id( "gwt-debug-" + SYNCHRONIZE ) ) );
	}

	private static void type( String field, String text ) throws Exception
	{
		find( "//input[@id='gwt-debug-" + field + "-input']" ).sendKeys( text );
	}

	/** Clicks the shown button with the text (the last one, i.e. the newest window's). */
	private static void button( String text ) throws Exception
	{
		find( "//button[normalize-space()='" + text + "']" );
		List<WebElement> shown = new ArrayList<>();
		for( WebElement b : WebConsole.browser().findElements( By.xpath( "//button[normalize-space()='" + text + "']" ) ) )
			if( b.isDisplayed() )
				shown.add( b );
		shown.get( shown.size() - 1 ).click();
	}

	static void shot( String name ) throws Exception
	{
		File f = WebConsole.browser().getScreenshotAs( OutputType.FILE );
		Files.copy( f.toPath(), new File( "/tmp/jobsAct1-" + name + ".png" ).toPath(), StandardCopyOption.REPLACE_EXISTING );
	}
}
