/*
 * Creates a DR_T file server scenario through StandIn, edits its host list in the scenario's node
 * view and checks the result on the service after saving. Host counts come from the service's node
 * tree: count adds one for every node recursively, and hosts subtracts the root. The second test
 * checks that a rename clash is reported with its own message, not a generic failure.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;

/** The hosts of a scenario in the node view; rename, add and remove a host, saved back. */
public class HostsTest
{
	private static final String NODE_VIEW = "gwt-debug-6e812ea2-b2f7-48dd-aaea-f51d58a0a0da";

	@Test
	public void renamedAddedAndRemovedHostsAreSaved() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "hosts" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.DR_T, ApplicationType.FILESERVER_T );
		PropertiesTest.openScenario( cs, name );

		rename( 1, "replica-" + name );
		WebConsole.waitForText( "replica-" + name );
		PropertiesTest.edit( "Insert Host" );
		// The scenario starts with two host rows, so an inserted host makes three.
		PropertiesTest.waitFor( () -> rows().size() == 3 );
		PropertiesTest.save();
		PropertiesTest.waitFor( () -> hosts( cs, id ) == 3 );
		// The renamed replica is the first child of the root's first child in the service's node
		// tree.
		assertEquals( "replica-" + name, StandIn.SERVICE.getNodeList( cs, id.getId() ).getChildNodeList().get( 0 ).getChildNodeList().get( 0 ).getName() );

		PropertiesTest.openScenario( cs, name ); // the saved hosts show after a reload
		WebConsole.waitForText( "replica-" + name );
		selectHost( 2 );
		// The Edit menu's items follow the node view's next refresh after the selection.
		for( int i = 0; i < 15 && rows().size() == 3; i++ )
		{
			PropertiesTest.edit( "Delete Host" );
			Thread.sleep( 2000 );
			// Escape closes whatever is left open, so the next pass starts clean. The loop ends
			// once a row is gone or after 15 passes, about 30 seconds of sleeps.
			new Actions( WebConsole.browser() ).sendKeys( Keys.ESCAPE ).perform();
		}
		assertEquals( 2, rows().size() );
		PropertiesTest.save();
		PropertiesTest.waitFor( () -> hosts( cs, id ) == 2 );
	}

	/** Renaming a host to another host's unsaved name is refused, told once. */
	@Test
	public void renamingAHostToAnotherHostsUnsavedNameIsRefused() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "hosts" + System.nanoTime() % 100000;
		StandIn.scenario( cs, name, ProductType.DR_T, ApplicationType.FILESERVER_T );
		PropertiesTest.openScenario( cs, name );
		rename( 1, "twin-" + name );
		WebConsole.waitForText( "twin-" + name );
		// Row 0 takes the name that row 1 was just given, before anything is saved.
		rename( 0, "twin-" + name );
		WebConsole.waitForText( "Host twin-" + name + " is in the scenario already." );
		assertTrue( WebConsole.withText( "The operation failed for an unknown reason." ).isEmpty() );
	}

	private static void rename( int row, String newName ) throws Exception
	{
		selectHost( row );
		PropertiesTest.edit( "Rename Host" );
		WebConsole.waitForText( "Enter a new name" );
		PropertiesTest.type( newName );
		WebConsole.waitForText( "OK" ).click();
	}

	private static List<WebElement> rows() throws Exception
	{
		return WebConsole.browser().findElements( By.xpath( "//*[@id='" + NODE_VIEW + "']//div[contains(@class,'x-grid3-row')]" ) );
	}

	static void selectHost( int row ) throws Exception
	{
		// Rows are numbered from zero, so row 2 needs at least three rows before the click.
		PropertiesTest.waitFor( () -> rows().size() > row );
		PropertiesTest.retry( () -> {
			rows().get( row ).click();
			return null;
		} );
	}

	private static int hosts( ControlServiceId cs, ScenarioId id ) throws Exception
	{
		// The root node is not a host and is subtracted; for example, a root with two leaf
		// children counts 3, and 3 - 1 = 2.
		return count( StandIn.SERVICE.getNodeList( cs, id.getId() ) ) - 1;
	}

	private static int count( HostInfo host )
	{
		int n = 1;
		for( HostInfo child : host.getChildNodeList() )
			n += count( child );
		return n;
	}
}
