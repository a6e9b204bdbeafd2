package com.ca.arcserve.edge.app.rha.ui;

import static com.ca.arcserve.edge.app.rha.ui.RemoteInstallationTest.click;
import static com.ca.arcserve.edge.app.rha.ui.RemoteInstallationTest.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.PropertyHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.PropertyObjectParser;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants.XmcObjectIds;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

/**
 * Reports, from the navigation tree's Reports node, over a scenario of this machine that ran
 * (its synchronization and the statistics the stand-in's CSDataCollector sampled while it ran).
 */
public class ReportsTest
{
	@Test
	public void reportsShowWhatTheRunningScenarioDidAndFiltersNarrowIt() throws Exception
	{
		String tag = "rpt" + Long.toString( System.nanoTime() % 46656, 36 );
		Path dir = Files.createTempDirectory( "reports" );
		Files.write( dir.resolve( "a.dat" ), new byte[3000] );
		Files.write( dir.resolve( "b.dat" ), new byte[2120] );
		ControlServiceId cs = StandIn.controlService();
		ScenarioId id = StandIn.scenario( cs, tag, ProductType.DR_T, ApplicationType.FILESERVER_T );
		WebConsole.url(); // the server, and its collector, run before the scenario does
		runOnThisMachine( cs, id, tag + "-replica", dir.toString() );
		openReports( cs );

		// The synchronization of the run: 5120 bytes in 2 files from the master to the replica, per
		// root directory and peer in the drill-in tabs.
		waitForRow( tag, "127.0.0.1", "Master", "5.00 KB", "0 B", "2" );
		waitForRow( tag, tag + "-replica", "Replica", "0 B", "5.00 KB" );
		waitForRow( dir.toString(), "5.00 KB", "0 B", "2" );
		click( "Sent to" );
		waitForRow( dir.toString(), tag + "-replica", "5.00 KB", "2" );

		// Each filter narrows the rows once the report is refreshed.
		type( "Scenario name:", "no-such-scenario" );
		click( "Refresh" );
		until( () -> rows( tag ) == 0 );
		type( "Scenario name:", tag );
		type( "Host name:", "replica" );
		click( "Refresh" );
		until( () -> rows( tag ) == 1 );
		waitForRow( tag, tag + "-replica", "Replica" );
		// A time range a month back, from its first day to the same instant, holds nothing.
		timeRangeFromFirstOfLastMonth( 0 );
		click( "Refresh" );
		until( () -> rows( tag ) == 0 );
		WebConsole.waitForText( "No data." );

		// The other reports show what the collector sampled while the scenario ran, the bandwidth
		// the synchronization of its run too.
		report( "Bandwidth Report" );
		refreshUntilRow( tag, "127.0.0.1", "Master", "5.00 KB" );
		waitForRow( tag, tag + "-replica", "Replica" );
		WebConsole.waitForText( "Average rate" );
		// Sorting is done by the server: host names descending put the replica first.
		header( "Host" );
		header( "Host" );
		until( () -> rowTop( tag + "-replica" ) < rowTop( "127.0.0.1" ) );
		header( "Host" );
		until( () -> rowTop( tag + "-replica" ) > rowTop( "127.0.0.1" ) );
		report( "Scenario Replication Report" );
		refreshUntilRow( tag, "127.0.0.1", "Master" );
		waitForRow( dir.toString() );
		report( "Spool Usage Report" );
		refreshUntilRow( tag, tag + "-replica" );
		report( "RPO/RTO Report" );
		refreshUntilRow( tag );
		WebConsole.waitForText( "RPO/RTO of scenario " + tag );
		assertEquals( Collections.emptyList(), WebConsole.consoleErrors() );
	}

	/**
	 * What the master writes under its root directory is replicated to the replica, or kept in
	 * the replica's spool while its replication is suspended (its RPO, RTO and time suspended grow);
	 * resuming drains the spool. A synchronization shows in the bandwidth. A refused time range
	 * says why and unmasks the table.
	 */
	@Test
	public void writtenFilesAreReplicatedOrSpooledWhileTheReplicaIsSuspended() throws Exception
	{
		String tag = "rep" + Long.toString( System.nanoTime() % 46656, 36 );
		Path dir = Files.createTempDirectory( "replication" );
		ControlServiceId cs = StandIn.controlService();
		ScenarioId id = StandIn.scenario( cs, tag, ProductType.DR_T, ApplicationType.FILESERVER_T );
		runOnThisMachine( cs, id, tag + "-replica", dir.toString() );
		openReports( cs );
		report( "Scenario Replication Report" );
		StandIn.sampled( id );
		Files.write( dir.resolve( "a.dat" ), new byte[7168] );
		refreshUntilRow( tag, "127.0.0.1", "Master", "7.00 KB", "0 B" );
		waitForRow( tag, tag + "-replica", "Replica", "0 B", "7.00 KB" );

		ScenarioOpParams sync = new ScenarioOpParams();
		sync.setScenarioId( id );
		assertTrue( StandIn.SERVICE.synchronize( cs, sync ).getResult() );
		report( "Bandwidth Report" );
		refreshUntilRow( tag, "127.0.0.1", "Master", "14.00 KB" );

		StandIn.suspend( cs, id, true );
		Files.write( dir.resolve( "b.dat" ), new byte[3072] );
		report( "Spool Usage Report" );
		refreshUntilRow( tag, tag + "-replica", "3.00 KB", "3.00 KB" );
		report( "RPO/RTO Report" );
		refreshUntilRow( tag, "1 s" ); // the maximum RTO: a second to apply the spool
		until( () -> !cell( tag, 3 ).equals( "0 s" ) ); // the maximum RPO
		report( "Scenario Replication Report" );
		refreshUntilRow( tag, tag + "-replica", "Replica", "0 B", "7.00 KB" );
		until( () -> !cell( tag + "-replica", 7 ).equals( "0 s" ) ); // time suspended

		StandIn.suspend( cs, id, false );
		report( "Spool Usage Report" );
		refreshUntilRow( tag, tag + "-replica", "3.00 KB", "0 B" );

		// End before start: the server refuses, the user is told and the table is not left masked.
		timeRangeFromFirstOfLastMonth( 1 );
		click( "Refresh" );
		WebConsole.waitForText( "The start of the time range is after its end." );
		click( "OK" );
		settle();
		assertEquals( Collections.emptyList(), WebConsole.consoleErrors() );
	}

	/** Opens the reports of the control service. */
	private static void openReports( ControlServiceId cs ) throws Exception
	{
		WebConsole.open( "Reports" );
		click( "Reports" );
		WebConsole.waitForText( "Scenario Synchronization Report" );
		settle();
		// The reports follow the control service chosen in the panel.
		openMenu( "Control service:" );
		click( StandIn.SERVICE.getControlServiceInfo( cs ).getHostName() );
		settle();
	}

	/** Sets the time range's pickers from the first one on to the first day of last month (the time of day kept). */
	private static void timeRangeFromFirstOfLastMonth( int first ) throws Exception
	{
		WebConsole.browser().findElement( By.xpath( "//*[text()='Time range:']/following::input[1]" ) ).click();
		List<WebElement> pickers = WebConsole.browser().findElements( By.cssSelector( ".x-window .x-date-picker" ) );
		for( WebElement picker : pickers.subList( first, pickers.size() ) )
		{
			picker.findElement( By.cssSelector( ".x-date-left-icon" ) ).click();
			// (by script: the month button's tool tip covers the day)
			WebConsole.browser().executeScript( "arguments[0].click();",
				picker.findElement( By.xpath( ".//td[contains(@class,'x-date-active')]//span[text()='1']" ) ) );
		}
		click( "OK" );
	}

	/** The text of the column (from 1) of the shown row that has the cell. */
	private static String cell( String cell, int column ) throws Exception
	{
		return WebConsole.browser().findElements( By.xpath( rowXPath( cell ) ) ).stream().filter( WebElement::isDisplayed ).findFirst().get()
			.findElement( By.xpath( "(.//td)[" + column + "]" ) ).getText().trim();
	}

	/** Waits until the report's tables have loaded. */
	private static void settle() throws Exception
	{
		Thread.sleep( 500 );
		until( () -> WebConsole.withText( "Loading data..." ).stream().noneMatch( WebElement::isDisplayed ) );
	}

	private static void report( String name ) throws Exception
	{
		openMenu( "Report:" );
		click( name );
		WebConsole.waitForText( name );
	}

	/** Opens the menu of the toolbar button after the label. */
	static void openMenu( String label ) throws Exception
	{
		WebConsole.browser().findElement( By.xpath( "//*[text()='" + label + "']/following::*[normalize-space(text())!=''][1]" ) ).click();
	}

	private static void type( String label, String text ) throws Exception
	{
		WebElement field = WebConsole.browser().findElements( By.xpath( "//*[text()='" + label + "']/following::input[1]" ) ).stream()
			.filter( WebElement::isDisplayed ).findFirst().get();
		field.sendKeys( Keys.chord( Keys.CONTROL, "a" ), Keys.DELETE, text, Keys.ENTER );
	}

	private static void header( String text ) throws Exception
	{
		WebConsole.browser().findElements( By.xpath( "//*[contains(@class,'x-grid3-hd-inner')][normalize-space(.)='" + text + "']" ) ).stream()
			.filter( WebElement::isDisplayed ).findFirst().get().click();
	}

	private static String rowXPath( String... cells )
	{
		StringBuilder xpath = new StringBuilder( "//*[contains(concat(' ',@class,' '),' x-grid3-row ')]" );
		for( String cell : cells )
			xpath.append( "[.//*[normalize-space(text())='" ).append( cell ).append( "']]" );
		return xpath.toString();
	}

	private static long rows( String cell ) throws Exception
	{
		return WebConsole.browser().findElements( By.xpath( rowXPath( cell ) ) ).stream().filter( WebElement::isDisplayed ).count();
	}

	private static int rowTop( String cell ) throws Exception
	{
		return WebConsole.browser().findElements( By.xpath( rowXPath( cell ) ) ).stream().filter( WebElement::isDisplayed ).findFirst().get()
			.getLocation().getY();
	}

	static void waitForRow( String... cells ) throws Exception
	{
		until( () -> WebConsole.browser().findElements( By.xpath( rowXPath( cells ) ) ).stream().anyMatch( WebElement::isDisplayed ) );
	}

	/** The collector samples every few seconds: refresh the report until the row is there. */
	private static void refreshUntilRow( String... cells ) throws Exception
	{
		clickUntilRow( "Refresh", cells );
	}

	static void clickUntilRow( String button, String... cells ) throws Exception
	{
		for( int i = 0; i < 10; i++ )
		{
			click( button );
			Thread.sleep( 2000 );
			if( WebConsole.browser().findElements( By.xpath( rowXPath( cells ) ) ).stream().anyMatch( WebElement::isDisplayed ) )
				return;
		}
		waitForRow( cells );
	}

	/** Names the master this machine and gives it a root directory, then runs the scenario. */
	private static void runOnThisMachine( ControlServiceId cs, ScenarioId id, String replica, String rootDir ) throws Exception
	{
		List<ScenarioSaveProperty> changed = new ArrayList<ScenarioSaveProperty>();
		for( long host = 1; host <= 2; host++ )
		{
			AbstractObject tree = StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, host );
			PropertyHelper.findProp( tree, "commonhostprops.host", null ).setValue( host == 1 ? "127.0.0.1" : replica );
			if( host == 1 )
			{
				RootDirectory root = new RootDirectory();
				root.setPath( rootDir );
				( (RootDirectoryProp) PropertyObjectParser.getScenarioObject( tree, XmcObjectIds.ROOT_DIR_T, null ) ).getRootDirectories().add( root );
			}
			changed.add( new ScenarioSaveProperty( id.getId(), host, ScenarioDataType.HOST_PROPERTIES_E, tree ) );
		}
		assertTrue( StandIn.SERVICE.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ), changed ).getResult() );
		ScenarioOpParams run = new ScenarioOpParams();
		run.setScenarioId( id );
		assertTrue( StandIn.SERVICE.invokeRunServiceDirectly( cs, run ).getResult() );
	}
}
