package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.ca.arcserve.edge.app.rha.ui.server.ScenariosServiceImpl;
import com.ca.arcserve.edge.app.rha.ui.server.ServerTest;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdateDiskMapRootDirOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

/** The create-scenario, data-recovery and change-virtual-platform wizards. */
public class WizardsTest
{
	private static final String TREE = "//*[@id='gwt-debug-4b8d41f8-646c-461c-ab7b-4ba474e4c257']";
	private static final AtomicInteger HOST = new AtomicInteger( 1 );

	/** The licence check holds the first page; a scenario made behind it shows with its hosts. */
	@Test
	public void createScenarioWizardStopsAtTheLicenceCheck() throws Exception
	{
		String csHost = "127.0.5." + HOST.getAndIncrement();
		ControlServiceId cs = StandIn.controlService( csHost, 9300 );
		ChromeDriver d = WebConsole.open( "Remote Installation" );
		WebElement group = openGroup( csHost );
		new Actions( d ).contextClick( group ).perform();
		exact( "New Scenario" ).click();
		WebConsole.waitForText( "No valid license was found for this product type" );
		assertFalse( enabled( "Next >" ) );
		assertFalse( enabled( "Finish" ) );
		assertFalse( enabled( "< Back" ) );
		assertFalse( input( "6559dd20-76d7-4d47-af82-ba3dd5ceca5c" ).isEnabled() );
		exact( "Cancel" ).click();
		exact( "No" ).click();
		assertTrue( exact( "Select Server and Product Type" ).isDisplayed() );
		exact( "Cancel" ).click();
		exact( "Yes" ).click();
		gone( "Select Server and Product Type" );

		// Behind the check: the calls the later pages make (scenario, hosts, volumes) through the servlet, then the tree.
		String name = "made" + System.nanoTime();
		ScenarioId id = scenario( cs, name );
		UpdateDiskMapRootDirOpParams volumes = new UpdateDiskMapRootDirOpParams();
		volumes.setScenarioId( id );
		volumes.setCheckedVolumeList( Collections.singletonList( "/" ) );
		assertTrue( servlet().updateP2vRootDirectory( cs, volumes ).getResult() );
		expand( group );
		exact( name ).click();
		exact( "127.0.0.1" );
		exact( "localhost" );
		exact( "Full System" );
		exact( "Properties" ).click();
		PropertiesTest.expandGroup( "Replication settings" );
		assertEquals( name, PropertiesTest.valueCell( "Scenario name" ).getText() );
	}

	/**
	 * Restore data: a recovery point is chosen, the restore scenario made; a destination where nothing
	 * listens is refused, this machine counts as booted into Windows PE; its disks are mapped in both
	 * dialogs, the scenario verified and run.
	 */
	@Test
	public void dataRecoveryWizardCreatesTheRestoreScenarioFromTheChosenPoint() throws Exception
	{
		String csHost = "127.0.5." + HOST.getAndIncrement();
		ControlServiceId cs = StandIn.controlService( csHost, 9300 );
		String name = "bmr" + System.nanoTime();
		ScenarioId id = scenario( cs, name );
		String listening = WebConsole.port(); // this machine's web server
		ScenarioOpParams run = new ScenarioOpParams();
		run.setScenarioId( id );
		assertTrue( StandIn.SERVICE.invokeRunServiceDirectly( cs, run ).getResult() );
		SetRewindBookmarkOpParams bookmark = new SetRewindBookmarkOpParams();
		bookmark.setScenarioId( id.getId() );
		bookmark.setBookMarkName( "before-upgrade" );
		assertTrue( StandIn.SERVICE.setRewindBook( cs, bookmark ).getResult() );
		ScenarioOpStop.StopParams stop = new ScenarioOpStop.StopParams();
		stop.setScenarioId( id );
		StandIn.SERVICE.stopScenario( cs, stop );

		restoreData( csHost, name );
		exact( "Bare Metal Recovery" );
		assertFalse( enabled( "< Back" ) );
		exact( "Next >" ).click();
		exact( "before-upgrade" );
		exact( "Next >" ).click(); // no point chosen: the page keeps the wizard
		Thread.sleep( 500 );
		assertFalse( visible( "Connect and Verify" ) );
		exact( "before-upgrade" ).click();
		exact( "Next >" ).click();
		exact( "Connect and Verify" );
		// Cancel past the page that made the restore scenario removes it, with no error.
		exact( "Cancel" ).click();
		exact( "Yes" ).click();
		WebConsole.waitForText( "has been stopped." );
		ChromeDriver d = restoreData( csHost, name );
		assertFalse( visible( name + "_restore" ) );
		exact( "Next >" ).click();
		exact( "before-upgrade" ).click();
		exact( "Next >" ).click();
		exact( "Connect and Verify" );
		exact( "< Back" ).click();
		exact( "before-upgrade" );
		exact( "Next >" ).click();
		exact( "Connect and Verify" );
		WebElement host = input( "bd516584-f49c-482f-a3a9-95c1127818c5" );
		host.sendKeys( "127.0.0.1" );
		WebElement port = d.findElement( By.xpath( "//*[@id='gwt-debug-bd516584-f49c-482f-a3a9-95c1127818c5']/following::input[1]" ) );
		port.clear();
		port.sendKeys( "1" ); // nothing listens there
		exact( "Connect and Verify" ).click();
		status( "Unable to connect to the destination." );
		assertFalse( enabled( "Next >" ) );
		port.clear();
		port.sendKeys( listening ); // this machine, where something listens: Windows PE
		exact( "Connect and Verify" ).click();
		status( "Windows PE version:" );
		exact( "Next >" ).click();
		// The destination's disks: a source volume mapped in place, then to a new volume of the chosen size.
		WebConsole.waitForText( "Source: Disk:0" );
		exact( "Unset" ).click();
		customMapping( "bee8e8ad-4662-4314-a0e7-ea41535170fd" );
		find( By.xpath( "//*[@id='gwt-debug-01f3c2a3-b842-4794-8fe9-5e58f6da16c9']//img[contains(@class,'joint')]" ) ).click();
		find( By.xpath( "(//*[@id='gwt-debug-01f3c2a3-b842-4794-8fe9-5e58f6da16c9']//span[contains(@class,'node-text')])[2]" ) ).click();
		find( By.id( "gwt-debug-92949caa-30de-45cf-8fbd-b0ba6be7b001" ) ).click();
		find( By.xpath( "//label[text()='Keep the existing format']/preceding-sibling::input" ) ).click();
		exact( "Unset" ).click();
		customMapping( "cde2c5e0-aded-4cb1-a462-03c0c6dd8fa1" );
		WebConsole.waitForText( "Target disk" );
		exact( "OK" ).click();
		exact( "Next >" ).click();
		WebConsole.waitForText( "Active server: localhost" );
		exact( "Run" ).click();
		exact( "Block synchronization" );
		exact( "OK" ).click();
		credentials();
		WebConsole.waitForText( "Scenario " + name + "_restore has been started." );
		exact( name + "_restore" ).click();
		WebConsole.waitForText( "Recovery destination 127.0.0.1 runs Windows PE" );
		WebConsole.waitForText( "Root directories of the master set to [/]." );
		WebConsole.waitForText( "Recovery point before-upgrade" );
	}

	/** Opens the data-recovery wizard of the scenario's replica on a page loaded afresh. */
	private static ChromeDriver restoreData( String csHost, String name ) throws Exception
	{
		ChromeDriver d = WebConsole.open( "Remote Installation" );
		expand( openGroup( csHost ) );
		exact( name ).click();
		exact( "localhost" ).click();
		find( By.id( "gwt-debug-3481e2f0-493a-4236-aaa9-3a357b877667" ) ).click();
		exact( "Restore data" ).click();
		return d;
	}

	/** Opens the mapping dialog of the first volume in the disk container with the debug id. */
	private static void customMapping( String container ) throws Exception
	{
		new Actions( WebConsole.browser() ).contextClick( find( By.xpath( "//*[@id='gwt-debug-" + container + "']//div[@class='disk-map-header']" ) ) ).perform();
		exact( "Custom Mapping" ).click();
	}

	/** Answers the credential check's prompt for a host that has no user yet. */
	private static void credentials() throws Exception
	{
		input( "c10b7228-d17f-48f1-bca4-9fe5f695b49d" ).sendKeys( "operator" );
		input( "1d27b957-804c-414e-adf6-c1f02ce272c4" ).sendKeys( "secret" );
		exact( "OK" ).click();
	}

	/** Waits until the wizard's status area holds the text. */
	private static void status( String text ) throws Exception
	{
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 20 ) ).until( x -> x.findElements( By.tagName( "textarea" ) ).stream().anyMatch(
			t -> String.valueOf( t.getAttribute( "value" ) ).contains( text ) ) );
	}

	/** Virtual platform settings: Hyper-V host page, storage page with its default path, refusing a blank one, saved. */
	@Test
	public void changeVirtualPlatformWizardSavesTheSettings() throws Exception
	{
		String csHost = "127.0.5." + HOST.getAndIncrement();
		ControlServiceId cs = StandIn.controlService( csHost, 9300 );
		String name = "vp" + System.nanoTime();
		ScenarioId id = scenario( cs, name );
		ChromeDriver d = platformSettings( csHost, name );
		exact( "Click to edit the virtual platform settings" ).click();
		exact( "Virtual Platform Settings" );
		assertFalse( enabled( "< Back" ) );
		assertFalse( enabled( "Finish" ) );
		exact( "Next >" ).click();
		exact( "Use dynamically expanding (thin provisioned) disks" );
		credentials();
		WebElement path = input( "eae33eb8-a486-4f91-8f73-ef23a61427be" );
		new WebDriverWait( d, Duration.ofSeconds( 20 ) ).until( x -> "/Hyper-V".equals( path.getAttribute( "value" ) ) ); // the default: this machine's roomiest volume
		path.clear();
		exact( "Finish" ).click();
		WebConsole.waitForText( "The location is not valid." );
		exact( "OK" ).click();
		path.sendKeys( "/srv/vms" );
		exact( "Finish" ).click();
		save( cs, id, "SpecificReplicaProps.VMStorage", "/srv/vms" );
		assertEquals( "localhost", replicaProp( cs, id, "SpecificReplicaProps.VirtualPlatform" ) );
		assertEquals( "HyperV", replicaProp( cs, id, "SpecificReplicaProps.VirtualPlatformType" ) );
	}

	/**
	 * A VMware platform on this machine: its pool and storage chosen page by page, saved, shown after a reload; then a Xen
	 * platform in its place: the storage headers stay over their cells and the VMware data center goes.
	 */
	@Test
	public void changeVirtualPlatformWizardSavesTheVmwarePoolAndStorage() throws Exception
	{
		String csHost = "127.0.5." + HOST.getAndIncrement();
		ControlServiceId cs = StandIn.controlService( csHost, 9300 );
		String name = "vm" + System.nanoTime();
		ScenarioId id = scenario( cs, name );
		platformSettings( csHost, name );
		platformServer( "vSphere" );
		find( By.xpath( "//*[text()='ha-datacenter']/following::img[contains(@class,'joint')][1]" ) ).click();
		exact( "Resources" ).click();
		exact( "Next >" ).click();
		exact( "Free" );
		pickStorage();
		exact( "Finish" ).click();
		save( cs, id, "SpecificReplicaProps.VMResourcePool", "ha-datacenter/" + InetAddress.getLocalHost().getHostName() + "/Resources" );
		String storage = replicaProp( cs, id, "SpecificReplicaProps.VMStorage" );
		assertFalse( storage.isEmpty() );
		platformSettings( csHost, name );
		exact( "ha-datacenter/" + InetAddress.getLocalHost().getHostName() + "/Resources" );
		exact( storage );
		platformServer( "XenServer" );
		find( By.xpath( "//*[@id='gwt-debug-5b34f725-22eb-465c-ac9b-4dcbf3a24c54']//*[text()='" + InetAddress.getLocalHost().getHostName() + "']" ) ).click();
		exact( "Next >" ).click();
		pickStorage();
		exact( "Finish" ).click();
		save( cs, id, "SpecificReplicaProps.VirtualPlatformType", "Xen" );
		platformSettings( csHost, name );
		exact( InetAddress.getLocalHost().getHostName() );
		assertEquals( "VM data center", find( By.xpath( "//*[text()='VM data center']/ancestor::div[contains(@class,'x-grid3-row')][1]" ) ).getText().trim() );
	}

	// -- helpers

	/** Opens the virtual platform wizard, picks the server type and names this machine as its platform server, then Next. */
	private static void platformServer( String type ) throws Exception
	{
		exact( "Click to edit the virtual platform settings" ).click();
		find( By.xpath( "//*[text()='Server type:']/following::img[contains(@class,'x-form-trigger')][1]" ) ).click();
		exact( type ).click();
		input( "462bcf28-19e8-4466-8c80-4e117fa58079" ).sendKeys( "127.0.0.1" );
		exact( "Next >" ).click();
	}

	/** Picks the storage page's first storage once each shown column holds sizes exactly when its header names one. */
	private static void pickStorage() throws Exception
	{
		WebElement cell = find( By.xpath( "//div[contains(@class,'x-grid3-row')]//td[contains(@class,'StorageName')]" ) );
		WebElement grid = cell.findElement( By.xpath( "./ancestor::div[contains(concat(' ',@class,' '),' x-grid3 ')]" ) );
		List<String> heads = texts( grid, ".//div[contains(@class,'x-grid3-hd-inner')]" );
		List<String> cells = texts( cell, "./ancestor::tr[1]/td" );
		assertEquals( heads + " / " + cells, heads.size(), cells.size() );
		for( int i = 0; i < heads.size(); i++ )
			assertEquals( heads + " / " + cells, SIZES.contains( heads.get( i ) ), cells.get( i ).matches( "[\\d.]+ ?[KMGT]B" ) );
		cell.click();
	}

	private static final List<String> SIZES = Arrays.asList( "Capacity", "Provisioned", "Free", "Size", "Usage", "Virtual allocation" );

	private static List<String> texts( WebElement in, String xpath )
	{
		return in.findElements( By.xpath( xpath ) ).stream().filter( WebElement::isDisplayed ).map( WebElement::getText ).collect( Collectors.toList() );
	}

	/** Saves the scenario as its Save buttons do and waits until the stand-in holds the replica's value. */
	private static void save( ControlServiceId cs, ScenarioId id, String prop, String value ) throws Exception
	{
		gone( "Finish" );
		find( By.id( "gwt-debug-f26ddbce-7d6e-414a-9c7e-c1cf108efe23" ) ).click();
		find( By.id( "gwt-debug-b6083b8c-023a-41f9-bedc-46d337a958e0" ) ).click();
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 20 ) ).until( x -> value.equals( replicaProp( cs, id, prop ) ) );
	}

	/** Opens the console at the replica's virtual platform properties of the scenario. */
	private static ChromeDriver platformSettings( String csHost, String name ) throws Exception
	{
		ChromeDriver d = WebConsole.open( "Remote Installation" );
		expand( openGroup( csHost ) );
		exact( name ).click();
		exact( "localhost" ).click();
		exact( "Properties" ).click();
		find( By.xpath( "//*[@id='gwt-debug-ec31cd93-f769-4b1b-a3a9-71f46a6ed775']//img" ) ).click();
		exact( "Host Properties" ).click();
		new Actions( d ).doubleClick( exact( "Virtual machine" ) ).perform();
		return d;
	}

	private static String replicaProp( ControlServiceId cs, ScenarioId id, String prop )
	{
		try
		{
			AbstractObject props = StandIn.SERVICE.getScenarioDatabyType( cs, id, 2, ScenarioDataType.HOST_PROPERTIES_E, null ).getPropertyObject();
			for( AbstractProp p : props.getProperties() )
				if( prop.equals( p.getId() ) )
					return p.getValueStr();
			return null;
		}
		catch( Exception e )
		{
			throw new IllegalStateException( e );
		}
	}

	/**
	 * A full-system DR scenario with master 127.0.0.1 and replica localhost, made through the servlet as the
	 * wizard's pages make it after its first page: created, hosts renamed, their property trees saved.
	 */
	static ScenarioId scenario( ControlServiceId cs, String name ) throws Exception
	{
		ScenariosServiceImpl servlet = servlet();
		ScenarioId id = new ScenarioId( servlet.createScenario( cs, StandIn.param( cs, name, ProductType.DR_T, ApplicationType.P2V_T ) ).getScenarioId() );
		List<ScenarioSaveProperty> hosts = new ArrayList<>();
		String cache = null;
		for( long index = 1; index <= 2; index++ )
		{
			NodeOpParams rename = new NodeOpParams();
			rename.setScenarioId( id );
			rename.setHostIndex( index );
			rename.setNewHostName( index == 1 ? "127.0.0.1" : "localhost" );
			rename.setCacheID( cache );
			NodeOpResult renamed = servlet.renameHost( cs, rename, null );
			cache = renamed.getCacheId();
			StandIn.set( renamed.getHostProp(), "CommonHostProps.Port", WebConsole.port() ); // its engine answers: this machine's web server
			hosts.add( new ScenarioSaveProperty( id.getId(), index, ScenarioDataType.HOST_PROPERTIES_E, renamed.getHostProp() ) );
		}
		assertTrue( servlet.saveScenarioProperties( cs, new ScenarioSaveParams( id, cache ), hosts ).getResult() );
		return id;
	}

	/** The GWT-RPC servlet in a session of its own, reaching the web service the web application registers. */
	private static ScenariosServiceImpl servlet() throws Exception
	{
		WebConsole.url();
		return new ServerTest.Servlet( ServerTest.session() );
	}

	/** Opens the control service in the navigation tree and selects its default group. */
	private static WebElement openGroup( String csHost ) throws Exception
	{
		expand( exact( csHost ) );
		WebElement group = WebConsole.browser().findElement(
			By.xpath( TREE + "//span[text()='" + csHost + "']/following::span[text()='Scenarios'][1]" ) );
		group.click();
		Thread.sleep( 1500 );
		return group;
	}

	private static void expand( WebElement node ) throws Exception
	{
		new Actions( WebConsole.browser() ).doubleClick( node ).perform();
		Thread.sleep( 1500 );
	}

	/** The displayed element whose own text is exactly the text. */
	private static WebElement exact( String text ) throws Exception
	{
		return new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 20 ) ).ignoring( StaleElementReferenceException.class ).until( d -> d.findElements(
			By.xpath( "//*[text()='" + text + "']" ) ).stream().filter( WebElement::isDisplayed ).findFirst().orElse( null ) );
	}

	private static WebElement find( By by ) throws Exception
	{
		return new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 20 ) ).ignoring( StaleElementReferenceException.class ).until(
			d -> d.findElements( by ).stream().filter( WebElement::isDisplayed ).findFirst().orElse( null ) );
	}

	/** The displayed input of the field with the debug id. */
	private static WebElement input( String debugId ) throws Exception
	{
		return new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 20 ) ).ignoring( StaleElementReferenceException.class ).until( d -> d.findElements(
			By.xpath( "//*[@id='gwt-debug-" + debugId + "']/descendant-or-self::input" ) ).stream().filter( WebElement::isDisplayed ).findFirst().orElse( null ) );
	}

	private static boolean visible( String text ) throws Exception
	{
		return WebConsole.browser().findElements( By.xpath( "//*[text()='" + text + "']" ) ).stream().anyMatch( WebElement::isDisplayed );
	}

	private static void gone( String text ) throws Exception
	{
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 20 ) ).until( d -> {
			try
			{
				return !visible( text );
			}
			catch( Exception e )
			{
				return false;
			}
		} );
	}

	/** Whether the GXT button holding the text is enabled. */
	private static boolean enabled( String text ) throws Exception
	{
		WebElement button = exact( text ).findElement( By.xpath( "./ancestor::*[contains(concat(' ',normalize-space(@class),' '),' x-btn ')][1]" ) );
		return !button.getAttribute( "class" ).contains( "x-item-disabled" );
	}
}
