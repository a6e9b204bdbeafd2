package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

/** Job 1: the page opens on the main panel with the scenarios component and its navigation tree. */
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
	}

	@Test
	public void treeShowsControlServicesAddedLaterWithTheirGroupsAndPortals() throws Exception
	{
		WebConsole.open( "Reports" );
		String host = "cs-tree-" + System.nanoTime() % 100000;
		ControlServicesTest.controlService( host ); // after the page has loaded: the auto-refresh brings it
		String node = ControlServicesTest.TREE + "//div[div/span[text()='" + host + "']]";
		ControlServicesTest.click( node + "/div/img[2]" ); // expand
		ControlServicesTest.click( node + "//div[@role='group']//span[text()='Scenarios']" );
		WebConsole.waitForText( "New Scenario" ); // the group's portal
		ControlServicesTest.click( node + "/div/span[text()='" + host + "']" );
		ControlServicesTest.visible( "//a[text()='Scenarios']" ); // the control service's portal lists the group
	}
}
