/*
 * Starts one Jetty server and one headless Chromium driver, each lazily on first request and
 * cached in static fields for the rest of the JVM. url() and browser() are synchronized, so
 * concurrent callers share a single instance. The first url() call also registers a shutdown hook
 * that quits the driver and stops the server. The helpers built on browser() load the page, find
 * or wait for visible text, and read the browser console.
 */
package com.ca.arcserve.edge.app.rha.ui;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.logging.LogEntry;
import org.openqa.selenium.logging.LogType;
import org.openqa.selenium.logging.LoggingPreferences;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Test helper: the web app on Jetty at 127.0.0.1 (a free port) with the GWT compile's output, and a
 * headless Chromium driving it; both started once per test JVM.
 */
public final class WebConsole
{
	/**
	 * These stay null until first use; stop() relies on server being set, because the hook is
	 * registered only after start.
	 */
	private static Server server;
	private static ChromeDriver driver;
	private static String url;

	private WebConsole()
	{
	}

	public static synchronized String url() throws Exception
	{
		if( server == null )
		{
			// Port 0 lets the operating system choose a free port, which is read back when url is
			// built.
			server = new Server( new InetSocketAddress( "127.0.0.1", 0 ) );
			WebAppContext app = new WebAppContext();
			app.setContextPath( "/" );
			app.setDescriptor( "src/main/webapp/WEB-INF/web.xml" );
			// Resources are looked up in src/main/webapp first, then in the GWT output named by
			// gwt.war (default target/gwt-war).
			app.setBaseResource( new ResourceCollection( new String[] { "src/main/webapp", System.getProperty( "gwt.war", "target/gwt-war" ) } ) );
			// Classes from the test classpath take precedence over the web app's own, so both
			// share the same loaded classes.
			app.setParentLoaderPriority( true );
			server.setHandler( app );
			server.start();
			url = "http://127.0.0.1:" + ( (ServerConnector) server.getConnectors()[0] ).getLocalPort() + "/";
			Runtime.getRuntime().addShutdownHook( new Thread( WebConsole::stop ) );
		}
		return url;
	}

	/** The web server's port: a port of this machine where something listens. */
	public static String port() throws Exception
	{
		return url().replaceAll( ".*:(\\d+)/", "$1" );
	}

	public static synchronized ChromeDriver browser() throws Exception
	{
		if( driver == null )
		{
			System.setProperty( "webdriver.chrome.driver", "/usr/bin/chromedriver" );
			ChromeOptions options = new ChromeOptions();
			options.setBinary( "/usr/bin/chromium" );
			options.addArguments( "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync",
				"--window-size=1400,900", "--user-data-dir=" + Files.createTempDirectory( "chromium" ) );
			LoggingPreferences logs = new LoggingPreferences();
			logs.enable( LogType.BROWSER, Level.ALL );
			// Without this capability the driver does not collect BROWSER log entries, and
			// consoleErrors() would get nothing.
			options.setCapability( "goog:loggingPrefs", logs );
			driver = new ChromeDriver( options );
		}
		return driver;
	}

	/** Opens the console page and waits until the text shows. */
	public static ChromeDriver open( String text ) throws Exception
	{
		ChromeDriver d = browser();
		d.get( url() );
		waitForText( text );
		return d;
	}

	public static List<WebElement> withText( String text ) throws Exception
	{
		// Matches elements whose own text node contains the text, not ones that match only through
		// descendants; script elements are excluded.
		return browser().findElements( By.xpath( "//*[not(self::script)][text()[contains(., '" + text + "')]]" ) );
	}

	public static WebElement waitForText( String text ) throws Exception
	{
		// Polls for up to 30 seconds; an exception during a lookup counts as not found yet.
		new WebDriverWait( browser(), Duration.ofSeconds( 30 ) ).until( d -> {
			try
			{
				return withText( text ).stream().anyMatch( WebElement::isDisplayed );
			}
			catch( Exception e )
			{
				return false;
			}
		} );
		// Looks up again after the wait and returns the first displayed match.
		return withText( text ).stream().filter( WebElement::isDisplayed ).findFirst().get();
	}

	/** The browser console's errors since the last call (uncaught exceptions land here). */
	public static List<String> consoleErrors() throws Exception
	{
		return browser().manage().logs().get( LogType.BROWSER ).getAll().stream()
			.filter( e -> e.getLevel().intValue() >= Level.SEVERE.intValue() ).map( LogEntry::getMessage )
			.collect( Collectors.toList() );
	}

	private static void stop()
	{
		try
		{
			// The driver is null if no test ever opened the browser.
			if( driver != null )
				driver.quit();
			server.stop();
		}
		catch( Exception e )
		{
			// the JVM is ending
		}
	}
}
