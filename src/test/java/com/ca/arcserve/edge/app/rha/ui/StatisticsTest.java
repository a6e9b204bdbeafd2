package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;
import org.openqa.selenium.By;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioRunStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

/** The figures of a running scenario, computed from what the stand-in replicated. */
public class StatisticsTest
{
	/**
	 * Expected totals: a.txt is 11 bytes and b.txt is 2048, so the statistics row shows 2059 bytes
	 * over 2 files.
	 */
	@Test
	public void runningScenarioShowsTheBytesAndFilesItReplicated() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		// The modulo keeps the suffix between 0 and 99999, so the name stays short but changes
		// from run to run.
		String name = "stats" + System.nanoTime() % 100000;
		// Each test gets its own empty directory, so the root holds only the files the test
		// writes.
		File dir = Files.createTempDirectory( "root" ).toFile();
		ScenarioId id = run( cs, name, dir );

		PropertiesTest.openScenario( cs, name );
		// 11.00 Bytes is the length of "hello world" written by run().
		WebConsole.waitForText( "11.00 Bytes" ); // node view: sent by the master, received by the replica
		// Written while the replica is suspended, a file is changed data of the master and waits in the replica's spool.
		StandIn.sampled( id );
		StandIn.suspend( cs, id, true );
		// 2048 zero bytes make 2048 / 1024 = 2.00 KB on the replica's row.
		Files.write( new File( dir, "b.txt" ).toPath(), new byte[2048] );
		ReportsTest.waitForRow( "localhost", "2.00 KB" );
		// The master's row may also show 2.01 KB, because 2059 / 1024 ≈ 2.0107.
		ReportsTest.waitForRow( "127.0.0.1", "2.00 KB", "2.01 KB" );
		WebConsole.waitForText( "Statistics" ).click();
		WebConsole.waitForText( "Current statistics of 127.0.0.1" );
		// (?s) lets . cross line breaks in the page source; the cells are host, state, bytes (11 +
		// 2048) and files.
		PropertiesTest.waitFor( () -> WebConsole.browser().getPageSource().matches( "(?s).*<td>127\\.0\\.0\\.1</td><td>Running</td><td>2059</td><td>2</td>.*" ) );
	}

	/** The query of the scenario portal's menu finds the synchronization the run recorded, per host. */
	@Test
	public void queryStatisticsShowsTheSynchronizationOfARunScenario() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "query" + System.nanoTime() % 100000;
		File dir = Files.createTempDirectory( "root" ).toFile();
		ScenarioId id = run( cs, name, dir );

		PropertiesTest.openScenario( cs, name );
		// Drains the log up to now, so the check at the end sees only errors raised by the query.
		WebConsole.consoleErrors();
		RemoteInstallationTest.click( "Actions" );
		RemoteInstallationTest.click( "Query Statistics" );
		// Opens the scenario combo box through the trigger image that follows the "Scenario:"
		// label.
		WebConsole.waitForText( "Scenario:" ).findElement( By.xpath( "./following::img[contains(@class,'x-form-trigger')]" ) ).click();
		RemoteInstallationTest.click( name ); // the scenarios with synchronization records
		RemoteInstallationTest.click( "Query" );
		PropertiesTest.waitFor( () -> WebConsole.browser().getPageSource().matches(
			"(?s).*>" + name + "</div></td>" + cell( "127.0.0.1" ) + cell( "11.00 Bytes" ) + cell( "1" ) + ".*" ) );

		// The replication query: per host and root directory, what changed since the run.
		StandIn.sampled( id );
		// 3072 bytes show as 3.00 KB, and b.txt is the one file changed since the run, hence the
		// count of 1.
		Files.write( new File( dir, "b.txt" ).toPath(), new byte[3072] );
		WebConsole.browser().findElement( By.xpath( "//*[text()='Type']/following::img[contains(@class,'x-form-trigger')]" ) ).click();
		RemoteInstallationTest.click( "Replication" );
		ReportsTest.clickUntilRow( "Query", name, "127.0.0.1", "3.00 KB", "1" );
		ReportsTest.waitForRow( dir.getPath(), "3.00 KB", "1" );
		// Any severe browser log entry raised since the drain above fails the test and is shown in
		// the message.
		assertEquals( "[]", WebConsole.consoleErrors().toString() );
	}

	/**
	 * Makes the scenario, names the master (this machine) and the replica, gives the master the root
	 * directory, writes one file of 11 bytes there, and runs the scenario.
	 */
	private static ScenarioId run( ControlServiceId cs, String name, File dir ) throws Exception
	{
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		Files.write( new File( dir, "a.txt" ).toPath(), "hello world".getBytes() );
		// Host index 1 is the master and 2 is the replica; the same indexes are used in the save
		// below.
		AbstractObject master = StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, 1 );
		StandIn.set( master, "CommonHostProps.Host", "127.0.0.1" );
		// The root directory, with ID 1, is added to every RootDirectoryProp in the master's tree.
		for( AbstractObject o : master.getObjects() )
			if( o instanceof RootDirectoryProp )
			{
				RootDirectory root = new RootDirectory();
				root.setID( 1 );
				root.setPath( dir.getPath() );
				( (RootDirectoryProp) o ).getRootDirectories().add( root );
			}
		AbstractObject replica = StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, 2 );
		StandIn.set( replica, "CommonHostProps.Host", "localhost" );
		StandIn.SERVICE.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ), Arrays.asList(
			new ScenarioSaveProperty( id.getId(), 1, ScenarioDataType.HOST_PROPERTIES_E, master ),
			new ScenarioSaveProperty( id.getId(), 2, ScenarioDataType.HOST_PROPERTIES_E, replica ) ) );
		ScenarioOpRun.RunParams params = new ScenarioOpRun.RunParams();
		params.setScenarioId( id );
		params.setToProcessStep( ScenarioRunStep.RUN_SUBMIT_T );
		// A false result stops the test at once, instead of leaving it to wait on console text
		// that would never appear.
		if( !StandIn.SERVICE.runScenario( cs, params ).getResult() )
			throw new AssertionError( "the stand-in did not run the scenario" );
		return id;
	}

	private static String cell( String text )
	{
		return "<td[^>]*><div[^>]*>" + Pattern.quote( text ) + "</div></td>";
	}
}
