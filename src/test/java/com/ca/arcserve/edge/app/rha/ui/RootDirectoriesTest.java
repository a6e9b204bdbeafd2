/*
 * Selenium tests that build a full-system scenario through StandIn, edit the root directory of its
 * master from the console's context menus, and then read the saved properties back through
 * StandIn.SERVICE to check the result. Master creates the scenario and binds a listening socket at
 * its host address. It points the host properties at that socket and saves a root directory "/"
 * that can carry folder filters. menu, rootDirectories, pickKey and node drive the browser.
 * filters, keys and services re-read the saved properties, and the tests poll them with
 * PropertiesTest.waitFor rather than checking only once.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileRegExpr;
import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.MonitorServiceListProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

/**
 * The root directories of a full-system scenario's master (this machine), edited from the
 * context menu of the root-directory tree: the browse tree, the filters, the services, the registry keys.
 */
public class RootDirectoriesTest
{
	private static final AtomicInteger HOST = new AtomicInteger();

	/**
	 * Each bound engine socket is added here and kept in this list for the rest of the run.
	 */
	private static final List<ServerSocket> ENGINES = new ArrayList<>();

	@Test
	public void folderCheckedInTheBrowseTreeIsExcludedFromTheRootDirectory() throws Exception
	{
		Master m = new Master();
		menu( m, "/", "Browse directories" );
		RemoteInstallationTest.click( "/" ); // the volume of this machine: its folders load
		// Ticks the check box of the srv folder, which should end up saved as an excluded
		// directory path.
		node( "srv", "check" ).click();
		WebConsole.browser().findElement( By.xpath( "//button[text()='OK']" ) ).click();
		PropertiesTest.save();
		PropertiesTest.waitFor( () -> filters( m, FileRegExpr.FILTER_TYPE.DIR_PATH_E ).contains( "srv" ) );
	}

	/** The saved root directory keeps its excluded and its included folders apart. */
	@Test
	public void fileFilterSetOnTheRootDirectoryIsSaved() throws Exception
	{
		// Starts with "tmp" excluded and "home" included, so the final assertion can show that
		// saving a file filter leaves the directory filters as they were.
		Master m = new Master( dirFilter( "tmp", true ), dirFilter( "home", false ) );
		menu( m, "/", "Set filter" );
		RemoteInstallationTest.click( "Exclude files" );
		WebConsole.browser().findElement( By.xpath( "//div[contains(@class,'x-window')]//input[@type='text']" ) ).click();
		PropertiesTest.type( "*.tmp" );
		WebConsole.browser().findElement( By.xpath( "//button[text()='OK']" ) ).click();
		PropertiesTest.save();
		PropertiesTest.waitFor( () -> filters( m, FileRegExpr.FILTER_TYPE.FILE_REG_EXPR_E ).contains( "*.tmp" ) );
		// Only "tmp" is expected, because filters returns exclude filters alone and "home" was
		// saved as an include filter.
		assertEquals( Arrays.asList( "tmp" ), filters( m, FileRegExpr.FILTER_TYPE.DIR_PATH_E ) );
	}

	@Test
	public void serviceOfThisMachinePickedInTheServiceDialogIsSaved() throws Exception
	{
		Master m = new Master();
		// Expects the alphabetically first executable regular file in /etc/init.d to be listed in
		// the dialog; get throws if there is none.
		String service = Arrays.stream( new File( "/etc/init.d" ).listFiles() ).filter( f -> f.isFile() && f.canExecute() )
			.map( File::getName ).sorted().findFirst().get();
		menu( m, "Custom Services", "Browse Services" );
		// Finds the checkbox in the same table row as the service's name.
		WebConsole.waitForText( service ).findElement( By.xpath( "./ancestor::tr[1]//input[@type='checkbox']" ) ).click();
		WebConsole.browser().findElement( By.id( "gwt-debug-652ddb63-b622-439f-82a6-27e680a325a0" ) ).click();
		PropertiesTest.save();
		PropertiesTest.waitFor( () -> services( m ).contains( service ) );
	}

	/**
	 * Registry synchronization turned on; keys picked in the registry dialog under x86 and x64 are saved and show after a reload;
	 * a key chosen alone (SOFTWARE's only sub-key in the x86 view of a 64-bit host) is saved alone, not its hive.
	 */
	@Test
	public void registryKeysPickedUnderBothViewsAreSavedAndShownAfterReload() throws Exception
	{
		Master m = new Master();
		PropertiesTest.openScenario( m.cs, m.name );
		WebConsole.waitForText( "Properties" ).click();
		PropertiesTest.expandGroup( "Replication settings" );
		// Turns Registry synchronization on and saves it before any key is picked.
		PropertiesTest.valueCell( "Registry synchronization" ).click();
		ControlServicesTest.click( "//div[contains(@class,'x-combo-list-item')][text()='On']" );
		PropertiesTest.save();
		pickKey( m, "Registry (x86)", "SOFTWARE", "Classes" );
		pickKey( m, "Registry (x64)", "SYSTEM" );
		// Keys picked under x64 are stored in the RegKeyProp with isReg64 true, and the x86 pick
		// in the one with false; each list must hold exactly its own key.
		PropertiesTest.waitFor( () -> keys( m, true ).equals( Arrays.asList( "HKEY_LOCAL_MACHINE\\SYSTEM" ) ) );
		assertEquals( Arrays.asList( "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes" ), keys( m, false ) );
		// Reopens the root directories from the scenario, so both keys must show after a fresh
		// load.
		rootDirectories( m );
		WebConsole.waitForText( "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes" );
		WebConsole.waitForText( "HKEY_LOCAL_MACHINE\\SYSTEM" );
	}

	// -- helpers

	/** A full-system scenario whose master is this machine, reachable, with the root directory "/". */
	private static final class Master
	{
		final ControlServiceId cs;
		/**
		 * "rd" plus the last six digits of nanoTime, e.g. 123456789012 gives "rd789012".
		 */
		final String name = "rd" + System.nanoTime() % 1000000;
		final String host = "127.0.7." + HOST.incrementAndGet();
		final ScenarioId id;

		Master( FileRegExpr... dirFilters ) throws Exception
		{
			cs = PropertiesTest.controlService();
			id = StandIn.scenario( cs, name, ProductType.DR_T, ApplicationType.P2V_T );
			ServerSocket engine = new ServerSocket();
			// Port 0 lets the system choose a free port, which getLocalPort reads back after the
			// bind.
			engine.bind( new InetSocketAddress( InetAddress.getByName( host ), 0 ) );
			ENGINES.add( engine );
			// Index 1 is the host that every read-back in this class also uses.
			AbstractObject props = StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, 1 );
			StandIn.set( props, "CommonHostProps.Host", host );
			StandIn.set( props, "CommonHostProps.Port", String.valueOf( engine.getLocalPort() ) );
			StandIn.set( props, "CommonHostProps.UserCredential", "root" );
			RootDirectory root = new RootDirectory();
			root.setID( 1 );
			root.setPath( "/" );
			root.setMatchAllKidsVolume( true );
			// The given filters go into the root directory before it is saved, so a test can start
			// with folder filters already in place.
			root.getFileRegExpr().addAll( Arrays.asList( dirFilters ) );
			rootDirs( props ).add( root );
			// Saves the host properties with host, port, credential and root directory as a single
			// property of index 1.
			StandIn.SERVICE.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ),
				Arrays.asList( new ScenarioSaveProperty( id.getId(), 1, ScenarioDataType.HOST_PROPERTIES_E, props ) ) );
		}
	}

	/** Opens the master's root directories and picks the item of the row's context menu. */
	private static void menu( Master m, String row, String item ) throws Exception
	{
		rootDirectories( m );
		// The context click is repeated through PropertiesTest.retry; the lambda returns null only
		// because it has to return a value.
		PropertiesTest.retry( () -> {
			new Actions( WebConsole.browser() ).contextClick( WebConsole.waitForText( row ) ).perform();
			return null;
		} );
		RemoteInstallationTest.click( item );
	}

	private static void rootDirectories( Master m ) throws Exception
	{
		PropertiesTest.openScenario( m.cs, m.name );
		RemoteInstallationTest.click( m.host );
		WebConsole.waitForText( "Properties" ).click();
		// Clicks the image inside the element with this debug id, which must happen before the
		// Root Directories entry can be clicked.
		WebConsole.browser().findElement( By.cssSelector( "#gwt-debug-ec31cd93-f769-4b1b-a3a9-71f46a6ed775 img" ) ).click();
		WebConsole.waitForText( "Root Directories" ).click();
	}

	/** Checks the key under HKEY_LOCAL_MACHINE (the keys of its path clicked in turn, which loads theirs) in the registry dialog of the view's row and saves. */
	private static void pickKey( Master m, String view, String... path ) throws Exception
	{
		menu( m, view, "Browse Registry Keys" );
		// Expands the host and then HKEY_LOCAL_MACHINE by their joint images before walking the
		// path.
		node( m.host, "joint" ).click();
		node( "HKEY_LOCAL_MACHINE", "joint" ).click();
		// Clicks every key of the path except the last, e.g. SOFTWARE for (SOFTWARE, Classes); for
		// (SYSTEM) the loop does not run and SYSTEM is checked directly.
		for( int i = 0; i < path.length - 1; i++ )
			RemoteInstallationTest.click( path[i] );
		node( path[path.length - 1], "check" ).click();
		WebConsole.browser().findElement( By.xpath( "//button[text()='OK']" ) ).click();
		PropertiesTest.save();
	}

	/** The check box ("check") or joint ("joint") of the browse tree's node with the text, once it shows. */
	private static WebElement node( String text, String img ) throws Exception
	{
		// Waits until at least one span with the text exists, because a browse tree loads its
		// nodes only after its parent is opened.
		PropertiesTest.waitFor( () -> !WebConsole.browser().findElements( By.xpath( "//span[text()='" + text + "']" ) ).isEmpty() );
		// Takes the last span with that text, climbs to its nearest x-tree3-el element, and
		// returns the image whose class ends in the given name.
		return WebConsole.browser().findElement( By.xpath( "(//span[text()='" + text + "'])[last()]/ancestor::div[contains(@class,'x-tree3-el')][1]//img[contains(@class,'x-tree3-node-" + img + "')]" ) );
	}

	private static List<String> keys( Master m, boolean reg64 ) throws Exception
	{
		// Returns the list of the first RegKeyProp with the matching view, and fails if none has
		// been saved.
		for( AbstractObject o : StandIn.SERVICE.getScenarioProperties( m.cs, m.id, ScenarioDataType.HOST_PROPERTIES_E, 1 ).getObjects() )
			if( o instanceof RegKeyProp && ( (RegKeyProp) o ).isReg64() == reg64 )
				return ( (RegKeyProp) o ).regList.getList();
		throw new AssertionError( "no registry keys" );
	}

	private static FileRegExpr dirFilter( String folder, boolean exclude )
	{
		FileRegExpr expr = new FileRegExpr();
		expr.setFilterType( FileRegExpr.FILTER_TYPE.DIR_PATH_E );
		expr.setExcludeFilter( exclude );
		expr.getListFilters().add( folder );
		return expr;
	}

	private static List<String> filters( Master m, FileRegExpr.FILTER_TYPE type ) throws Exception
	{
		List<String> list = new ArrayList<>();
		// Collects across every root directory, but only the exclude filters of the given type, in
		// the order they are found.
		for( RootDirectory dir : rootDirs( StandIn.SERVICE.getScenarioProperties( m.cs, m.id, ScenarioDataType.HOST_PROPERTIES_E, 1 ) ) )
			for( FileRegExpr expr : dir.getFileRegExpr() )
				if( expr.getFilterType() == type && expr.isExcludeFilter() )
					list.addAll( expr.getListFilters() );
		return list;
	}

	private static List<String> services( Master m ) throws Exception
	{
		List<String> list = new ArrayList<>();
		// Reads the scenario-level properties (index 0) and takes the name of every child of each
		// MonitorServiceListProp.
		for( AbstractObject o : StandIn.SERVICE.getScenarioProperties( m.cs, m.id, ScenarioDataType.SCENARIO_PROPERTIES_E, 0 ).getObjects() )
			if( o instanceof MonitorServiceListProp )
				for( AbstractObject s : o.getObjects() )
					list.add( ( (MonitorService) s ).getServiceName() );
		return list;
	}

	/**
	 * Returns the list of the first RootDirectoryProp; Master adds to this list before saving
	 * props, and the read-backs walk it.
	 */
	private static List<RootDirectory> rootDirs( AbstractObject props )
	{
		for( AbstractObject o : props.getObjects() )
			if( o instanceof RootDirectoryProp )
				return ( (RootDirectoryProp) o ).getRootDirectories();
		throw new AssertionError( "no root directories" );
	}
}
