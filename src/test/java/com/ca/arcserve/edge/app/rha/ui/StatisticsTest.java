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

/** Job 21: the figures of a running scenario, computed from what the stand-in replicated. */
public class StatisticsTest
{
	@Test
	public void runningScenarioShowsTheBytesAndFilesItReplicated() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "stats" + System.nanoTime() % 100000;
		run( cs, name );

		PropertiesTest.openScenario( cs, name );
		WebConsole.waitForText( "11.00 Bytes" ); // node view: sent by the master, received by the replica
		WebConsole.waitForText( "Statistics" ).click();
		WebConsole.waitForText( "Current statistics of 127.0.0.1" );
		PropertiesTest.waitFor( () -> WebConsole.browser().getPageSource().matches( "(?s).*<td>127\\.0\\.0\\.1</td><td>RUN_T</td><td>11</td><td>1</td>.*" ) );
	}

	/** The query of the scenario portal's menu finds the synchronization the run recorded, per host. */
	@Test
	public void queryStatisticsShowsTheSynchronizationOfARunScenario() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "query" + System.nanoTime() % 100000;
		run( cs, name );

		PropertiesTest.openScenario( cs, name );
		WebConsole.consoleErrors();
		RemoteInstallationTest.click( "Actions" );
		RemoteInstallationTest.click( "Query Statistics" );
		WebConsole.waitForText( "Scenario:" ).findElement( By.xpath( "./following::img[contains(@class,'x-form-trigger')]" ) ).click();
		RemoteInstallationTest.click( name ); // the scenarios with synchronization records
		RemoteInstallationTest.click( "Query" );
		PropertiesTest.waitFor( () -> WebConsole.browser().getPageSource().matches(
			"(?s).*>" + name + "</div></td>" + cell( "127.0.0.1" ) + cell( "11.00 Bytes" ) + cell( "1" ) + ".*" ) );
		assertEquals( "[]", WebConsole.consoleErrors().toString() );
	}

	/**
	 * Makes the scenario, names the master (this machine) and the replica, gives the master a root
	 * directory holding one file of 11 bytes, and runs the scenario.
	 */
	private static void run( ControlServiceId cs, String name ) throws Exception
	{
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		File dir = Files.createTempDirectory( "root" ).toFile();
		Files.write( new File( dir, "a.txt" ).toPath(), "hello world".getBytes() );
		AbstractObject master = StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, 1 );
		StandIn.set( master, "CommonHostProps.Host", "127.0.0.1" );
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
		if( !StandIn.SERVICE.runScenario( cs, params ).getResult() )
			throw new AssertionError( "the stand-in did not run the scenario" );
	}

	private static String cell( String text )
	{
		return "<td[^>]*><div[^>]*>" + Pattern.quote( text ) + "</div></td>";
	}
}
