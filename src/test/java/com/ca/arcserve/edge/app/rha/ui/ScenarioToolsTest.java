package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.PropertyObjectParser;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioStopStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants.XmcObjectIds;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

/**
 * The scenario tools, started from the Actions menu of the scenario portal, the tree's
 * context menu and the control service portal, against scenarios (full-system HA, hosts 127.0.3.1 and
 * 127.0.3.2) of a control service of this test's own.
 */
public class ScenarioToolsTest
{
	private static final AtomicInteger HOST = new AtomicInteger( 1 );

	private static final String TREE = "//*[@id='gwt-debug-4b8d41f8-646c-461c-ab7b-4ba474e4c257']";
	private static final String NODES = "//*[@id='gwt-debug-6e812ea2-b2f7-48dd-aaea-f51d58a0a0da']";
	/**
	 * The same menu text is chosen again once the machine runs, and then the console asks to stop
	 * it.
	 */
	private static final String START_VM = "Start the virtual machine on the replica from a bookmark.";
	private static final String ACTIONS_MENU = "//*[@id='gwt-debug-59425e9d-ed52-4341-bf91-37a91b0508a2']";

	private final String csHost = "127.0.2." + HOST.getAndIncrement();
	/**
	 * Null until scenario() adds the control service, or a test sets it itself; all scenarios of
	 * one test share it.
	 */
	private ControlServiceId cs;
	/**
	 * Id of the scenario that scenario() made last; tests and bookmarked() read it straight after
	 * such a call to act on that scenario through the service.
	 */
	private ScenarioId last;
	/** The root directory the master of the next scenario gets, if any. */
	private Path rootDir;

	// The files differ that the suspended replica holds in its spool; History's Changes
	@Test
	public void differenceReportOfARunningScenarioIsRecordedInItsEvents() throws Exception
	{
		// The stopped scenario is made before rootDir is set, so only the running one's master
		// gets the temporary directory as a root.
		String stopped = scenario( false );
		rootDir = Files.createTempDirectory( "difference" );
		String running = scenario( true );
		openScenario( stopped );
		action( "Difference Report" );
		click( "//*[@id='gwt-debug-544d7c1f-2a43-4cf1-a2cb-402e44034b99']" );
		// The report is refused for a scenario that is not running; this message proves that
		// before the running one is tried.
		WebConsole.waitForText( "Scenario " + stopped + " is not running." );
		click( "//button[text()='OK']" );
		// Waits for a sample of the running scenario first, so the file written below is a change
		// against that sample.
		StandIn.sampled( last );
		StandIn.suspend( cs, last, true );
		Files.write( rootDir.resolve( "new.dat" ), new byte[30000] );
		// Polls until the second host entry's in-spool size is exactly the 30000 bytes written, so
		// the new file is held for the suspended replica; the report then expects one file to
		// differ.
		waitUntil( () -> StandIn.SERVICE.getHostStatstics( cs, last ).get( 1 ).getInSpoolSize() == 30000 );
		selectScenario( running );
		action( "Difference Report" );
		click( "//*[@id='gwt-debug-544d7c1f-2a43-4cf1-a2cb-402e44034b99']" );
		WebConsole.waitForText( "Difference report for 127.0.3.2 created: 1 files differ." );
		// Statistics > History names what the report found.
		WebConsole.waitForText( "Statistics" ).click();
		// Opens the view's drop-down list by its trigger image and picks History from its items.
		click( "//*[@id='gwt-debug-1ce778ea-9125-4bcd-9068-e2d27956358f']//img[contains(@class,'x-form-trigger')]" );
		click( "//div[contains(@class,'x-combo-list-item')][text()='History']" );
		WebConsole.waitForText( "Differences were found." );
		// The History of a scenario with no report shows none of another's rows.
		selectScenario( stopped );
		WebConsole.waitForText( "Available reports of " + stopped );
		ControlServicesTest.waitUntilGone( "//*[text()='Differences were found.']" );
	}

	@Test
	public void isAliveCheckIsSuspendedAndResumed() throws Exception
	{
		String stopped = scenario( false );
		String running = scenario( true );
		openScenario( stopped );
		assertFalse( actionEnabled( "Suspend Is Alive Check" ) );
		selectScenario( running );
		action( "Suspend Is Alive Check" );
		WebConsole.waitForText( "Do you want to suspend the Is Alive check?" );
		click( "//button[text()='Yes']" );
		WebConsole.waitForText( "Is-alive check stopped." );
		// The Resume item becomes enabled only after the console refreshes the scenario's state,
		// so the menu is opened and closed once a second until it is.
		waitUntil( () -> actionEnabled( "Resume Is Alive Check" ) );
		action( "Resume Is Alive Check" );
		click( "//button[text()='Yes']" );
		WebConsole.waitForText( "Is-alive check started." );
	}

	@Test
	public void recoverActiveServerMakesTheReplicaActive() throws Exception
	{
		String running = scenario( true );
		String stopped = scenario( false );
		openScenario( running );
		assertFalse( actionEnabled( "Recover Active Server" ) );
		selectScenario( stopped );
		action( "Recover Active Server" );
		WebConsole.waitForText( "Active server: 127.0.3.1" );
		click( "//*[@id='gwt-debug-1479eb0d-d2b3-4244-b963-0976a9a41420']" );
		WebConsole.waitForText( "127.0.3.2 made the active server." );
	}

	@Test
	public void removeScenarioRemovesItsVirtualMachineResourcesAndTheScenario() throws Exception
	{
		String running = scenario( true );
		String stopped = scenario( false );
		openScenario( running );
		// Each check opens the tree's context menu and closes it again, so both scenarios can be
		// checked in a row.
		assertFalse( treeMenuEnabled( running, "Remove Scenario" ) );
		assertTrue( treeMenuEnabled( stopped, "Remove Scenario" ) );
		treeMenu( stopped, "Remove Scenario" );
		WebConsole.waitForText( "Do you want to remove scenario " + stopped + "?" );
		// Confirms the removal; a second question about the replica's virtual machine resources
		// follows before the scenario goes.
		click( "//*[@id='gwt-debug-3cbaf957-8f07-4c1d-bccc-8f3c894c850a']" );
		WebConsole.waitForText( "The resources of virtual machine 127.0.3.2 will be removed from the replica." );
		click( "//button[text()='Yes']" );
		ControlServicesTest.waitUntilGone( TREE + "//span[text()='" + stopped + "']" );
		visible( TREE + "//span[text()='" + running + "']" );
	}

	@Test
	public void removeVirtualMachineResourcesOfTheReplica() throws Exception
	{
		String running = scenario( true );
		// A scenario that ran, got bookmark bm1 and was stopped, so the tool is offered for it but
		// not for the running one.
		String stopped = bookmarked( "bm1" );
		openScenario( running );
		assertFalse( actionEnabled( "Remove the virtual machine resources from the replica." ) );
		selectScenario( stopped );
		action( "Remove the virtual machine resources from the replica." );
		WebConsole.waitForText( "The resources of virtual machine 127.0.3.2 will be removed from the replica." );
		click( "//button[text()='Yes']" );
		WebConsole.waitForText( "Virtual machine resources on 127.0.3.2 removed." );
	}

	// A message's link opens the property it names, from the Events tab the portal opens on
	@Test
	public void validationListsTheErrorsOfTheScenario() throws Exception
	{
		// This test does not use scenario(), so the hosts keep their unset names and the run's
		// verification reports an empty host name.
		cs = StandIn.controlService( csHost, 9300 );
		String name = "tool" + System.nanoTime() % 1000000;
		StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.P2V_T );
		openScenario( name, "<Enter host name>" );
		action( "Run" );
		WebConsole.waitForText( "Scenario Verification" );
		WebConsole.waitForText( "The host name is empty." );
		// Read before the link click; the reading after the click must be empty.
		WebConsole.consoleErrors();
		click( "//*[@id='gwt-debug-7b72044d-c972-47da-85e9-0ed8bdbcd83e']" ); // the Properties tab never shown
		visible( "//*[@id='gwt-debug-aa177bbe-553f-49e6-948a-6b02ee486b29']//div[contains(@class,'x-grid3-row-selected')]" ); // the named property
		assertTrue( WebConsole.consoleErrors().isEmpty() );
		// Waits up to 30 seconds for a shown input whose value is Host Properties, the host panel
		// the link opens.
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) ).until( d -> d.findElements( By.tagName( "input" ) ).stream()
			.anyMatch( e -> e.isDisplayed() && "Host Properties".equals( e.getAttribute( "value" ) ) ) ); // the host's properties opened
	}

	@Test
	public void verifyStateShowsTheActiveServerBeforeTheRun() throws Exception
	{
		String name = scenario( false );
		openScenario( name );
		// Run on a stopped scenario first shows a verification dialog naming the active server;
		// two clicks go on past it to the start.
		action( "Run" );
		WebConsole.waitForText( "Active server: 127.0.3.1" );
		click( "//*[@id='gwt-debug-eafe2579-c62f-4391-bd22-9d63147c5203']" );
		click( "//*[@id='gwt-debug-544d7c1f-2a43-4cf1-a2cb-402e44034b99']" );
		WebConsole.waitForText( "Scenario " + name + " started." );
	}

	// The scenario is not removed while its virtual machine runs
	@Test
	public void virtualMachineStartsFromABookmarkAndStops() throws Exception
	{
		String running = scenario( true );
		String stopped = bookmarked( "bm1" );
		openScenario( running );
		assertFalse( actionEnabled( START_VM ) );
		selectScenario( stopped );
		// The replica must be picked in the node view before the tool acts on it.
		click( NODES + "//*[text()='127.0.3.2']" );
		action( START_VM );
		click( "//*[text()='Select a Bookmark']/following::*[text()='bm1']" );
		click( "//button[text()='Yes']" );
		WebConsole.waitForText( "Virtual machine on 127.0.3.2 started from snapshot bm1." );
		treeMenu( stopped, "Remove Scenario" );
		WebConsole.waitForText( "Scenario " + stopped + " cannot be removed while it is running." );
		click( "//button[text()='OK']" );
		action( START_VM );
		WebConsole.waitForText( "Do you want to stop virtual machine 127.0.3.2?" );
		click( "//button[text()='Yes']" );
		WebConsole.waitForText( "Virtual machine on 127.0.3.2 stopped." );
	}

	// Another scenario chosen while an edit is unsaved; the save is refused, as the scenario runs by now: the edited scenario stays shown, its edit kept
	@Test
	public void refusedSaveKeepsTheEditedScenarioShown() throws Exception
	{
		String other = scenario( false );
		// Made second so that last holds this scenario's id, which the direct run below starts.
		String name = scenario( false );
		openScenario( name );
		WebConsole.waitForText( "Properties" ).click();
		PropertiesTest.expandGroup( "Replication settings" );
		PropertiesTest.valueCell( "Scenario name" ).click();
		PropertiesTest.type( name + "x", Keys.ENTER );
		ScenarioOpParams run = new ScenarioOpParams();
		run.setScenarioId( last );
		// Started through the service behind the console, so the page still shows the scenario
		// stopped, with an unsaved edit.
		StandIn.SERVICE.invokeRunServiceDirectly( cs, run );
		click( TREE + "//span[text()='" + other + "']" );
		WebConsole.waitForText( "Do you want to save them?" );
		click( "//button[text()='Yes']" );
		WebConsole.waitForText( "is running" );
		click( "//button[text()='OK']" );
		// After the refusal the property grid still shows the edited name.
		assertEquals( name + "x", PropertiesTest.valueCell( "Scenario name" ).getText() );
	}

	@Test
	public void flagAndCommentOfAGroupShowInTheControlServicePortal() throws Exception
	{
		scenario( false );
		WebConsole.open( "Remote Installation" );
		click( TREE + "//span[text()='" + csHost + "']" ); // the root opens with the page
		click( "//*[@id='gwt-debug-fc1b7d96-dff3-4759-ab1f-73bac94790e3']" );
		WebElement dialog = visible( "//*[@id='gwt-debug-dc2c6bdf-45a7-4ebd-a20c-72d0c16b7a44']" );
		dialog.findElement( By.xpath( ".//img[contains(@class,'x-form-trigger')]" ) ).click();
		click( "//div[contains(@class,'x-combo-list-item')][contains(.,'Red flag')]" );
		// The comment carries the host name, so the wait below finds text unique to this test.
		dialog.findElement( By.tagName( "textarea" ) ).sendKeys( "checked by " + csHost );
		click( "//*[@id='gwt-debug-aed4d2ae-4a33-431e-953c-2c55d8015755']" );
		WebConsole.waitForText( "checked by " + csHost );
		// The flag images are placeholders that all look alike, so the flag is read where it was kept.
		assertEquals( "Red", StandIn.SERVICE.getScenarioGroupList( cs ).get( 0 ).getFlag() );
	}

	@Test
	public void flagAndCommentOfAScenarioShowInTheGroupPortal() throws Exception
	{
		// Two scenarios, so the row must be found by name; name is made last, so last holds its id
		// for the check below.
		scenario( false );
		String name = scenario( false );
		WebConsole.open( "Remote Installation" );
		expand( TREE + "//span[text()='" + csHost + "']" ); // the root opens with the page
		click( TREE + "//span[text()='" + csHost + "']/following::span[text()='Scenarios'][1]" );
		// The flag cell of the row that holds name opens that scenario's dialog.
		click( "//div[contains(@class,'x-grid3-row')][.//*[text()='" + name + "']]//td[contains(@class,'x-grid3-td-ScenarioFlag')]" );
		WebElement dialog = visible( "//*[@id='gwt-debug-59babc05-516d-4242-92d7-f77d8e0e1e2f']" );
		dialog.findElement( By.xpath( ".//img[contains(@class,'x-form-trigger')]" ) ).click();
		click( "//div[contains(@class,'x-combo-list-item')][contains(.,'Blue flag')]" );
		dialog.findElement( By.tagName( "textarea" ) ).sendKeys( "checked " + name );
		// This button has the same id as the group dialog's save button, so it is looked up within
		// this dialog.
		dialog.findElement( By.xpath( ".//*[@id='gwt-debug-aed4d2ae-4a33-431e-953c-2c55d8015755']" ) ).click();
		WebConsole.waitForText( "checked " + name );
		// A singleton map means only this scenario has a flag, under its id; the other scenario
		// has none.
		assertEquals( Collections.singletonMap( last.getId(), "Blue" ), StandIn.SERVICE.getScenarioGroupList( cs ).get( 0 ).getScenarioFlags() );
	}

	// -- helpers

	/** A full-system HA scenario with named hosts and credentials, running if asked. */
	private String scenario( boolean running ) throws Exception
	{
		// Added on first use with port 9300; later calls in the same test reuse it.
		if( null == cs )
			cs = StandIn.controlService( csHost, 9300 );
		String name = "tool" + System.nanoTime() % 1000000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.P2V_T );
		ScenarioSaveProperty[] hosts = new ScenarioSaveProperty[2];
		for( int index = 1; index <= 2; index++ )
		{
			// Reads the host's current properties so that only the values below change;
			// StandIn.set leaves the object as it is when no property id matches.
			AbstractObject host = StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, index );
			StandIn.set( host, "CommonHostProps.Host", "127.0.3." + index );
			StandIn.set( host, "CommonHostProps.IP", "127.0.3." + index );
			StandIn.set( host, "CommonHostProps.UserCredential", "administrator" );
			// Only the master gets the root directory, and only when a test has set rootDir.
			if( index == 1 && null != rootDir )
			{
				RootDirectory root = new RootDirectory();
				root.setPath( rootDir.toString() );
				( (RootDirectoryProp) PropertyObjectParser.getScenarioObject( host, XmcObjectIds.ROOT_DIR_T, null ) ).getRootDirectories().add( root );
			}
			hosts[index - 1] = new ScenarioSaveProperty( id.getId(), index, ScenarioDataType.HOST_PROPERTIES_E, host );
		}
		StandIn.SERVICE.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ), Arrays.asList( hosts ) );
		last = id;
		if( running )
		{
			ScenarioOpParams run = new ScenarioOpParams();
			run.setScenarioId( id );
			StandIn.SERVICE.invokeRunServiceDirectly( cs, run );
		}
		return name;
	}

	/** A stopped scenario whose replica has a bookmark, set while it ran. */
	private String bookmarked( String bookmark ) throws Exception
	{
		// The scenario must run for the bookmark to be set; the stop at the INITIALIZE_T step
		// follows.
		String name = scenario( true );
		// Captured at once, since the next scenario() call would overwrite last.
		ScenarioId id = last;
		SetRewindBookmarkOpParams mark = new SetRewindBookmarkOpParams();
		mark.setScenarioId( id.getId() );
		mark.setBookMarkName( bookmark );
		StandIn.SERVICE.setRewindBook( cs, mark );
		ScenarioOpStop.StopParams stop = new ScenarioOpStop.StopParams();
		stop.setScenarioId( id );
		stop.setToProcessStep( ScenarioStopStep.INITIALIZE_T );
		StandIn.SERVICE.stopScenario( cs, stop );
		return name;
	}

	/** Opens the page and expands the tree down to the scenario (control service, default group). */
	private void openScenario( String name ) throws Exception
	{
		openScenario( name, "127.0.3.2" );
	}

	private void openScenario( String name, String replica ) throws Exception
	{
		WebConsole.open( "Remote Installation" );
		expand( TREE + "//span[text()='" + csHost + "']" ); // the root opens with the page
		// The first Scenarios node after the control service is its default group, not a group of
		// another service further down.
		expand( TREE + "//span[text()='" + csHost + "']/following::span[text()='Scenarios'][1]" );
		selectScenario( name, replica );
	}

	/** Selects the scenario in the tree and waits until its node view has loaded. */
	private static void selectScenario( String name ) throws Exception
	{
		selectScenario( name, "127.0.3.2" );
	}

	private static void selectScenario( String name, String replica ) throws Exception
	{
		visible( TREE + "//span[text()='" + name + "']" ).click();
		visible( NODES + "//*[text()='" + replica + "']" );
	}

	/** Right-clicks the scenario in the tree and chooses the item of its context menu. */
	private static void treeMenu( String name, String item ) throws Exception
	{
		openTreeMenu( name );
		click( TREE_MENU + "//*[text()='" + item + "']" );
	}

	private static boolean treeMenuEnabled( String name, String item ) throws Exception
	{
		openTreeMenu( name );
		return enabled( TREE_MENU, item );
	}

	private static final String TREE_MENU = "//*[@id='gwt-debug-5d8bfad1-507a-45ea-9021-fbcd61a20b98']";

	private static void openTreeMenu( String name ) throws Exception
	{
		WebElement node = visible( TREE + "//span[text()='" + name + "']" );
		// The left click selects the node first, so the context menu acts on it.
		node.click();
		new Actions( WebConsole.browser() ).contextClick( node ).perform();
		visible( TREE_MENU );
	}

	/** Clicks the node's joint unless its children show. */
	private static void expand( String xpath ) throws Exception
	{
		WebElement node = visible( xpath );
		// The children sit in the role=group div that follows the node's parent. If that div is
		// missing or hidden, the second img before the node, its joint, is clicked. A node that is
		// already open is left as it is, so it is not closed.
		List<WebElement> children = node.findElements( By.xpath( "../following-sibling::div[@role='group']" ) );
		if( children.isEmpty() || !children.get( 0 ).isDisplayed() )
			node.findElement( By.xpath( "./preceding-sibling::img[2]" ) ).click();
	}

	/** Chooses an item of the scenario portal's Actions menu. */
	private static void action( String item ) throws Exception
	{
		openActions();
		visible( ACTIONS_MENU + "//*[text()='" + item + "']" ).click();
	}

	/** Whether the Actions menu offers the item enabled (the menu is closed again). */
	private static boolean actionEnabled( String item ) throws Exception
	{
		openActions();
		return enabled( ACTIONS_MENU, item );
	}

	/** Whether the shown menu offers the item enabled (the menu is closed again). */
	private static boolean enabled( String menu, String item ) throws Exception
	{
		// Looked up without waiting, so the menu must already be shown, which openActions and
		// openTreeMenu ensure.
		List<WebElement> found = WebConsole.browser().findElements( By.xpath( menu + "//*[text()='" + item + "']" ) );
		// The entry holding a disabled item carries the disabled style; an enabled one has no class.
		boolean enabled = !found.isEmpty() && found.get( 0 ).isDisplayed()
			&& found.get( 0 ).findElement( By.xpath( "../.." ) ).getAttribute( "class" ).trim().isEmpty();
		// Clicks at viewport point (1, 1) to close the menu whatever the result.
		new Actions( WebConsole.browser() ).moveToLocation( 1, 1 ).click().perform();
		return enabled;
	}

	private static void openActions() throws Exception
	{
		// Clicks the Actions button only when the menu is not shown yet, so a menu that is already
		// open is reused.
		List<WebElement> menu = WebConsole.browser().findElements( By.xpath( ACTIONS_MENU ) );
		if( menu.isEmpty() || !menu.get( 0 ).isDisplayed() )
			visible( "//*[@id='gwt-debug-3481e2f0-493a-4236-aaa9-3a357b877667']" ).click();
		visible( ACTIONS_MENU );
	}

	private static void click( String xpath ) throws Exception
	{
		visible( xpath ).click();
	}

	private static WebElement visible( String xpath ) throws Exception
	{
		// Waits up to 30 seconds for the element to be shown and returns it, failing with a
		// timeout otherwise.
		return new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) )
			.until( ExpectedConditions.visibilityOfElementLocated( By.xpath( xpath ) ) );
	}

	/**
	 * Unlike a Supplier, the condition may throw checked exceptions, as the menu checks do.
	 */
	private interface Check
	{
		boolean holds() throws Exception;
	}

	private static void waitUntil( Check check ) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		// The condition is checked before the time, so a condition met at the deadline still
		// passes; it polls once a second for about 30 seconds, then fails with "timed out".
		while( !check.holds() )
		{
			assertTrue( "timed out", System.currentTimeMillis() < end );
			Thread.sleep( 1000 );
		}
	}
}
