package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.openqa.selenium.support.ui.ExpectedConditions.visibilityOfElementLocated;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;

/** The page opens on the main panel with the scenarios component and its navigation tree. */
public class StartTest
{
	@Test
	public void pageShowsTheScenariosComponentAndItsNavigationTree() throws Exception
	{
		WebConsole.open( "Remote Installation" );
		WebConsole.waitForText( "Reports" );
		WebConsole.waitForText( "Replication and High Availability" );
		WebConsole.waitForText( "Control Service Settings" );
		assertEquals( Collections.emptyList(), WebConsole.consoleErrors() );
		assertEquals( "Replication and High Availability", WebConsole.browser().getTitle() );
		// The high-availability portal's text for no control services, shown or not: an address of the console's help.
		assertTrue( WebConsole.browser().findElement( By.id( "gwt-debug-5008d2e1-fa14-4277-bbd1-6674b4ce7044" ) )
			.getAttribute( "textContent" ).contains( "(download from help/rha_control_service_download.html)" ) );
	}

	@Test
	public void treeShowsControlServicesAddedLaterWithTheirGroupsAndPortals() throws Exception
	{
		WebConsole.open( "Reports" );
		String host = "cs-tree-" + System.nanoTime() % 100000;
		ControlServiceId cs = ControlServicesTest.controlService( host ); // after the page has loaded: the auto-refresh brings it
		StandIn.scenario( cs, host + "-sc", ProductType.HA_T, ApplicationType.FILESERVER_T );
		String node = ControlServicesTest.TREE + "//div[div/span[text()='" + host + "']]";
		String group = node + "//div[@role='group']//span[text()='Scenarios']";
		// One click on a joint shows the loaded children, sooner than the 9-second tree refresh.
		ControlServicesTest.click( node + "/div/img[2]" );
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 5 ) ).until( visibilityOfElementLocated( By.xpath( group ) ) );
		ControlServicesTest.click( group + "/preceding-sibling::img[2]" );
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 5 ) ).until( visibilityOfElementLocated(
			By.xpath( node + "//span[text()='" + host + "-sc']" ) ) );
		ControlServicesTest.click( group );
		WebConsole.waitForText( "New Scenario" ); // the group's portal
		ControlServicesTest.click( node + "/div/span[text()='" + host + "']" );
		ControlServicesTest.visible( "//a[text()='Scenarios']" ); // the control service's portal lists the group
	}
}
