/*
 * Drives the web console in a real browser through Selenium to add, test, edit, unmanage, remove
 * and export control services. Each case first arranges its backend state through StandIn. Each
 * test gives its host a name with a nanoTime-derived suffix, so repeated runs seldom reuse a name.
 * The static helpers find elements by XPath and wrap every wait in a 30-second WebDriverWait that
 * ignores stale elements. click and rightClick keep retrying until a displayed match accepts the
 * action, and HighAvailabilityTest shares these helpers.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;

/** Control services added, listed, edited and removed, and their data exported, in the browser. */
public class ControlServicesTest
{
	/**
	 * Root of the navigation tree; node labels are matched as span text beneath it.
	 */
	static final String TREE = "//*[@id='gwt-debug-4b8d41f8-646c-461c-ab7b-4ba474e4c257']";
	private static final String HOST_FIELD = "//*[@id='gwt-debug-e48f66f1-db68-4860-9d79-d6c8d3f49123-input']";
	/**
	 * Finds the port input by its visible label rather than by an id.
	 */
	private static final String PORT_FIELD = "//label[normalize-space(.)='Port:']/following-sibling::div//input";
	private static final String HA_ACTIONS = "//*[@id='gwt-debug-b1aeab41-407e-46ff-94a3-10046f5c3679']";

	@Test
	public void addEditAndRemoveAControlService() throws Exception
	{
		StandIn.controlService(); // one exists, so the page opens on the list, not on the first-run dialog
		// The remainder keeps at most five digits; for example, a nanoTime of 1234567890123 gives
		// the suffix 90123.
		String host = "cs-add-" + System.nanoTime() % 100000;
		WebConsole.open( "Reports" );
		click( text( "New Control Service" ) );

		click( text( "OK" ) ); // nothing filled in: refused, the host name field is marked
		assertTrue( WebConsole.browser().findElement( By.id( "gwt-debug-e48f66f1-db68-4860-9d79-d6c8d3f49123-input" ) )
			.getAttribute( "class" ).contains( "x-form-invalid" ) );
		// Points the settings at the console's own port on the loopback address, so the connection
		// test has a live endpoint to reach.
		fillSettings( "127.0.0.1", WebConsole.port() );
		click( text( "Test" ) ); // the test of the settings really connects
		WebConsole.waitForText( "The connection to the control service succeeded." );
		type( HOST_FIELD, host );
		// The new host name on port 9401 has nothing to answer, so the next connection test must
		// report a failure.
		type( PORT_FIELD, "9401" );
		click( text( "Test" ) );
		WebConsole.waitForText( "Could not connect to the control service." );
		click( text( "OK" ) );

		click( TREE + "//span[text()='" + host + "']" ); // listed in the tree; its portal opens
		rightClick( TREE + "//span[text()='" + host + "']" );
		click( text( "Set Control Service" ) );
		WebConsole.waitForText( "Control Service Settings (" + host + ")" );
		type( PORT_FIELD, "9402" );
		click( text( "HTTPS" ) );
		click( text( "OK" ) );

		click( "(" + TREE + "//span[text()='Scenarios'])[1]" ); // the high-availability list, with the side bar
		addInDialog( host, "9403" ); // one control service per host, whatever its port
		WebConsole.waitForText( "Control service " + host + " is already managed." );
		// The duplicate warning and the add dialog each have an OK button; the last one in
		// document order is taken as the warning's, and the dialog is then left with Cancel.
		click( "(" + text( "OK" ) + ")[last()]" );
		click( text( "Cancel" ) );
		// Selecting the host's grid row shows its details, where the edited port and the protocol
		// must appear.
		click( "//*[contains(@class,'x-grid3-cell-inner')][text()='" + host + "']" );
		WebConsole.waitForText( "9402" );
		WebConsole.waitForText( "https" );

		rightClick( TREE + "//span[text()='" + host + "']" );
		click( text( "Remove Control Service" ) );
		click( text( "Yes" ) );
		waitUntilGone( TREE + "//span[text()='" + host + "']" );
	}

	@Test
	public void theListKeepsTheChosenServiceAndLetsGoOfARemovedOne() throws Exception
	{
		String host = "cs-chosen-" + System.nanoTime() % 100000;
		controlService( host );
		WebConsole.open( "Reports" );
		click( TREE + "//span[text()='" + host + "']" ); // its portal opens, and hides with the list
		click( "(" + TREE + "//span[text()='Scenarios'])[1]" );
		click( "//*[contains(@class,'x-grid3-cell-inner')][text()='" + host + "']" );
		// Added directly on the service, so only the Refresh below can bring it into the list.
		controlService( host + "-new" );
		click( HA_ACTIONS );
		click( "//*[@id='gwt-debug-f5f62d92-ef8c-465c-8f38-ba5607e44b2b']" ); // Refresh
		visible( "//*[contains(@class,'x-grid3-cell-inner')][text()='" + host + "-new']" );
		visible( "//*[contains(@class,'x-grid3-row-selected')]//*[text()='" + host + "']" );

		click( HA_ACTIONS );
		// Remove acts on the row that is currently selected, which is the original host.
		click( "//*[@id='gwt-debug-71d543f1-c64e-4a19-95e1-b7a466c34086']" ); // Remove: the chosen one
		click( text( "Yes" ) );
		waitUntilGone( TREE + "//span[text()='" + host + "']" );
		// A different service is added after the removal; opening its portal must show no leftover
		// error about the removed one.
		addInDialog( host + "-added", "9400" );
		click( TREE + "//span[text()='" + host + "-added']" );
		// Hidden elements with this text are allowed; only a displayed one fails the check.
		assertTrue( WebConsole.withText( "Unknown control service" ).stream().noneMatch( WebElement::isDisplayed ) );
	}

	@Test
	public void unmanageKeepingTheDataTakesTheServiceOffTheTree() throws Exception
	{
		String host = "cs-unmanage-" + System.nanoTime() % 100000;
		ControlServiceId cs = controlService( host );
		StandIn.scenario( cs, "Kept1", ProductType.HA_T, ApplicationType.FILESERVER_T );
		WebConsole.open( "Reports" );
		rightClick( TREE + "//span[text()='" + host + "']" );
		click( text( "Unmanage Control Service" ) );
		click( "//button[text()='Yes, but keep data']" );
		waitUntilGone( TREE + "//span[text()='" + host + "']" );
		addInDialog( host, "9400" ); // managed again: its data comes back
		click( TREE + "//span[text()='" + host + "']" );
		click( "//a[text()='Scenarios']" );
		WebConsole.waitForText( "Kept1" );
	}

	@Test
	public void exportDownloadsTheDataAndReportsAnError() throws Exception
	{
		// The escaped non-ASCII characters in the host name must survive the export, which is
		// compared after decoding as UTF-8.
		String host = "cs-export-\u0141\u00f3d\u017a-Z\u00fcrich-" + System.nanoTime() % 100000;
		ControlServiceId cs = controlService( host );
		StandIn.scenario( cs, "Exported1", ProductType.HA_T, ApplicationType.FILESERVER_T );
		Path dir = Files.createTempDirectory( "export" );
		Map<String, Object> download = new HashMap<String, Object>();
		download.put( "behavior", "allow" );
		download.put( "downloadPath", dir.toString() );
		// A DevTools Protocol command: downloads go to the temporary directory without a prompt,
		// so the test can poll for the file.
		WebConsole.browser().executeCdpCommand( "Browser.setDownloadBehavior", download );
		WebConsole.open( "Reports" );

		openExportDialog( host );
		click( text( "Export" ) );
		Path file = dir.resolve( "ControlServiceData.dat" );
		waiting().until( d -> Files.exists( file ) );
		String data = new String( Files.readAllBytes( file ), StandardCharsets.UTF_8 ); // every character kept
		// The file must begin with a byte order mark (U+FEFF) before its first section header.
		assertTrue( data.startsWith( "\uFEFF[ControlService]" ) && data.contains( "HostName=" + host ) );
		waitUntilGone( "//*[@id='gwt-debug-89b62588-f673-4ed8-b75d-b10ce64fa5bb']" ); // done: the dialog closes

		openExportDialog( host );
		// Deleting the service while the dialog is open makes the export fail on the server.
		StandIn.SERVICE.deleteControlService( cs, false );
		click( text( "Export" ) );
		WebConsole.waitForText( "An unknown error occurred: EdgeServiceFault" );
		// After the error the dialog must be usable again, not left disabled.
		assertFalse( WebConsole.browser().findElement( By.id( "gwt-debug-89b62588-f673-4ed8-b75d-b10ce64fa5bb" ) )
			.getAttribute( "class" ).contains( "x-item-disabled" ) );
		// Only the first export's file is in the directory, because the failed export wrote
		// nothing.
		assertEquals( 1, dir.toFile().list().length );
	}

	private static void openExportDialog( String host ) throws Exception
	{
		rightClick( TREE + "//span[text()='" + host + "']" );
		click( text( "Export Data" ) );
		WebConsole.waitForText( "Export Control Service Data" );
	}

	/** Adds a control service in the dialog of the high-availability list. */
	private static void addInDialog( String host, String port ) throws Exception
	{
		click( text( "New Control Service" ) );
		fillSettings( host, port );
		click( text( "OK" ) );
	}

	private static void fillSettings( String host, String port ) throws Exception
	{
		type( HOST_FIELD, host );
		type( "//*[@id='gwt-debug-79f9e3e2-4ec3-4e99-840c-df0babd60bfc-input']", "administrator" );
		type( "//*[@id='gwt-debug-14dd0918-74e7-49a8-9e92-c1e1050156d7-input']", "secret" );
		type( PORT_FIELD, port );
	}

	static ControlServiceId controlService( String host ) throws Exception
	{
		return StandIn.controlService( host, 9400 );
	}

	static String text( String text )
	{
		// Matches any element other than a script whose own text node equals the text after
		// whitespace is normalized; for example, a label ' OK ' matches text("OK").
		return "//*[not(self::script)][text()[normalize-space(.)='" + text + "']]";
	}

	private static WebDriverWait waiting() throws Exception
	{
		// The tree and the grids redraw their rows on refresh, so a found element may go stale.
		return (WebDriverWait) new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) )
			.ignoring( StaleElementReferenceException.class );
	}

	static WebElement visible( String xpath ) throws Exception
	{
		// Returning null keeps the wait polling until a displayed match exists, so hidden matches
		// are skipped.
		return waiting().until( d -> d.findElements( By.xpath( xpath ) ).stream().filter( WebElement::isDisplayed ).findFirst().orElse( null ) );
	}

	static void click( String xpath ) throws Exception
	{
		// The lambda cannot throw checked exceptions, so every failure is rethrown as a
		// WebDriverException, which this wait ignores and retries until it times out.
		waiting().ignoring( WebDriverException.class ).until( d -> { // also while covered for a moment by a mask or menu
			try
			{
				visible( xpath ).click();
				return true;
			}
			catch( Exception e )
			{
				throw new WebDriverException( e );
			}
		} );
	}

	static void rightClick( String xpath ) throws Exception
	{
		waiting().ignoring( WebDriverException.class ).until( d -> {
			try
			{
				new Actions( d ).contextClick( visible( xpath ) ).perform();
				return true;
			}
			catch( Exception e )
			{
				throw new WebDriverException( e );
			}
		} );
	}

	static void type( String xpath, String text ) throws Exception
	{
		// Clearing first means the field holds only the given text, not the text appended to an
		// old value.
		WebElement field = visible( xpath );
		field.clear();
		field.sendKeys( text );
	}

	static void waitUntilGone( String xpath ) throws Exception
	{
		// Also true once the element is removed entirely, since an empty list has no displayed
		// match.
		waiting().until( d -> d.findElements( By.xpath( xpath ) ).stream().noneMatch( WebElement::isDisplayed ) );
	}
}
