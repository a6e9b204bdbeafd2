package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManager;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;

/**
 * Remote installation, from the navigation tree's Remote Installation node, on the control service
 * chosen in the panel's menu (its version in the side bar): add hosts (with the
 * per-host result), filter the list, check, edit the installation settings, install (the stand-in's
 * RemoteInstallManager finishes the actions in its background thread), read the logs, remove a host.
 */
public class RemoteInstallationTest
{
	@Test
	public void addCheckConfigureInstallLogAndRemoveHosts() throws Exception
	{
		StandIn.controlService();
		ControlServiceId cs = PropertiesTest.controlService();
		String host = StandIn.SERVICE.getControlServiceInfo( cs ).getHostName();
		String tag = Long.toString( System.nanoTime() % 46656, 36 ).toUpperCase();
		String alpha = "RI" + tag + "-ALPHA", beta = "RI" + tag + "-BETA";
		WebConsole.open( "Remote Installation" );
		click( "Remote Installation" );
		WebConsole.waitForText( "Engine version" );
		until( () -> sideBar( "Version:" ).equals( RemoteInstallManager.ENGINE_VERSION.toString() ) );
		// The panel starts on the first control service; its menu switches to the one added last.
		ReportsTest.openMenu( "Control service:" );
		// (the menu opens last; with many services its item may first need scrolling into view)
		List<WebElement> named = WebConsole.browser().findElements( By.xpath( "//*[normalize-space(text())='" + host + "']" ) );
		WebElement item = named.get( named.size() - 1 );
		WebConsole.browser().executeScript( "arguments[0].scrollIntoView();", item );
		item.click();
		until( () -> sideBar( "Host name:" ).equals( host ) );

		// Add two hosts through the targets dialog (names are upper-cased) and the tasks dialog.
		addHosts( alpha.toLowerCase(), beta );
		WebConsole.waitForText( alpha );
		WebConsole.waitForText( beta );
		// Both new hosts are selected: check them; the status moves from Unknown to Not installed.
		action( "Check Hosts" );
		waitForRow( alpha, "Not installed" );
		waitForRow( beta, "Not installed" );

		// Adding a host again is refused, and the result dialog names it.
		addHosts( alpha );
		WebConsole.waitForText( "The result of adding the hosts is shown below." );
		assertTrue( WebConsole.withText( alpha ).size() > 1 );
		click( "OK" );

		// The host-name filter narrows the list; a pattern that matches nothing leaves it empty.
		filter( "*" + tag + "-B*" );
		until( () -> WebConsole.withText( alpha ).isEmpty() );
		WebConsole.waitForText( beta );
		filter( "no-such-host" );
		WebConsole.waitForText( "No hosts have been added." );
		filter( tag );
		WebConsole.waitForText( alpha );

		// Set the engine port of ALPHA, then install it there.
		click( alpha );
		action( "Edit Installation Settings" );
		click( "Port" );
		WebElement port = WebConsole.browser().findElement( By.xpath( "//*[text()='Port:']/following::input[1]" ) );
		port.clear();
		port.sendKeys( "25123" );
		click( "OK" );
		action( "Install" );
		click( "Yes" );
		waitForRow( alpha, "Installing..." );
		waitForRow( alpha, "Installed" );
		WebConsole.waitForText( "Installation completed: the engine is installed (version 16.5.0, port 25123)." );

		// The log, read page by page from the session, tells the story of the host.
		action( "View Logs" );
		WebConsole.waitForText( alpha + ": Installation settings saved (port 25123)." );
		WebConsole.waitForText( alpha + ": Refused to add the host: it is already in the list." );
		click( "Close" );

		click( beta );
		action( "Remove Hosts" );
		click( "Yes" );
		until( () -> WebConsole.withText( beta ).isEmpty() );
		WebConsole.waitForText( alpha );
		assertEquals( alpha, StandIn.SERVICE.queryRemoteInstallHosts( cs, new QueryRemoteInstallHostsFilter() ).get( 0 ).getHostname() );
		assertEquals( Collections.emptyList(), WebConsole.consoleErrors() );
	}

	private static void addHosts( String... names ) throws Exception
	{
		action( "Add Hosts" );
		WebElement field = WebConsole.browser().findElement( By.cssSelector( "#gwt-debug-614c85bc-9a64-47c4-80b7-e7487fd36889 input, input#gwt-debug-614c85bc-9a64-47c4-80b7-e7487fd36889" ) );
		for( String name : names )
			field.sendKeys( name + "\n" );
		click( "OK" );
		WebConsole.waitForText( "Change Installation Settings" );
		click( "OK" );
	}

	/** The text after the label in the side bar's control service block. */
	private static String sideBar( String label ) throws Exception
	{
		return WebConsole.browser().findElement( By.xpath( "//*[text()='" + label + "']/following::*[text()][1]" ) ).getText();
	}

	/** Types into the host-name filter (the field after the Actions button) and confirms with Enter. */
	private static void filter( String text ) throws Exception
	{
		WebElement field = WebConsole.browser().findElement( By.xpath( "//*[normalize-space(text())='Actions']/following::input[1]" ) );
		field.click();
		field.sendKeys( Keys.chord( Keys.CONTROL, "a" ), Keys.DELETE, text, Keys.ENTER );
	}

	private static void action( String item ) throws Exception
	{
		click( "Actions" );
		click( item );
	}

	private static void waitForRow( String host, String status ) throws Exception
	{
		until( () -> !WebConsole.browser().findElements( By.xpath( "//tr[.//*[normalize-space(text())='" + host + "']]//*[normalize-space(text())='"
			+ status + "']" ) ).isEmpty() );
	}

	/** Clicks the last shown element whose own text is exactly this (menus and dialogs open last). */
	static void click( String text ) throws Exception
	{
		WebConsole.waitForText( text );
		WebConsole.browser().findElements( By.xpath( "//*[not(self::script)][normalize-space(text())='" + text + "']" ) ).stream()
			.filter( WebElement::isDisplayed ).reduce( ( a, b ) -> b ).get().click();
	}

	interface Check
	{
		boolean holds() throws Exception;
	}

	static void until( Check check ) throws Exception
	{
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) ).until( d -> {
			try
			{
				return check.holds();
			}
			catch( Exception e )
			{
				return false;
			}
		} );
	}
}
