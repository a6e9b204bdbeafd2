/*
 * Drives the web console in a browser through the life of scenario groups. A group is made from
 * the tree's context menu, renamed and deleted; groups are deleted from the control service
 * portal, where the default group is refused; and a group's scenario list is paged and sorted.
 * Each test adds a control service of its own and uses ControlServicesTest's click, type and wait
 * helpers. Data is put in through StandIn before the page opens.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.TREE;
import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.click;
import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.rightClick;
import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.text;
import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.type;
import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.waitUntilGone;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;

/** Scenario groups created, renamed and removed; a group's scenarios listed by page, sorted. */
public class ScenarioGroupsTest
{
	/**
	 * Text field of the open dialog window; the New Group and Rename Group prompts are both typed
	 * into through it.
	 */
	private static final String PROMPT = "//div[contains(@class,'x-window')]//input[@type='text']";

	@Test
	public void createRenameAndRemoveAGroup() throws Exception
	{
		// The time-based suffix of at most five digits keeps this service's tree node apart from
		// those of other tests and runs.
		String host = "cs-groups-" + System.nanoTime() % 100000;
		ControlServicesTest.controlService( host );
		WebConsole.open( "Reports" );

		// Result dropped: this reading comes before the nameless OK, and the assertion below reads
		// again after it, expecting no errors.
		WebConsole.consoleErrors();
		rightClick( TREE + "//span[text()='" + host + "']" ); // not selected before: the menu acts on it
		click( text( "New Group" ) );
		click( text( "OK" ) ); // no name: nothing happens
		assertEquals( Collections.emptyList(), WebConsole.consoleErrors() );
		rightClick( TREE + "//span[text()='" + host + "']" );
		click( text( "New Group" ) );
		type( PROMPT, "Group A" );
		click( text( "OK" ) );
		click( "//a[text()='Group A']" ); // listed in the control service's portal; opens the group

		rightClick( TREE + "//span[text()='Group A']" );
		click( text( "Rename Group" ) );
		type( PROMPT, "Group B" );
		click( text( "OK" ) );
		rightClick( TREE + "//span[text()='Group B']" );
		click( text( "Delete Group" ) );
		click( text( "Yes" ) );
		// Deletion must reach both views, the tree node and the link in the control service's
		// portal.
		waitUntilGone( TREE + "//span[text()='Group B']" );
		waitUntilGone( "//a[text()='Group B']" );
	}

	@Test
	public void portalRemovesAGroupWithItsStoppedScenarioButNotTheDefaultGroup() throws Exception
	{
		String host = "cs-gremove-" + System.nanoTime() % 100000;
		ControlServiceId cs = ControlServicesTest.controlService( host );
		// The group is made through the service, and the scenario below is put in it by name and
		// never run, so the group holds a stopped scenario.
		StandIn.SERVICE.createScenarioGroup( cs, "Nordic Ops", 2L );
		StandIn.scenario( cs, "Nordic Ops", "bay-01", ProductType.HA_T, ApplicationType.FILESERVER_T );
		WebConsole.open( "Reports" );

		click( TREE + "//span[text()='" + host + "']" );
		deleteInPortal( "Nordic Ops" );
		waitUntilGone( "//a[text()='Nordic Ops']" );
		deleteInPortal( "Scenarios" );
		WebConsole.waitForText( "Scenario group Scenarios cannot be removed. The default group cannot be removed." );
		ControlServicesTest.visible( "//a[text()='Scenarios']" );
	}

	/** Actions > Delete Group of the control service's portal, on the group's row, the first one (selected by the portal). */
	private static void deleteInPortal( String group ) throws Exception
	{
		// Waits until the group's row is the grid's selected one, which the portal makes its first
		// row. Only a group in that place is found, and the menu clicks below act on that
		// selection.
		ControlServicesTest.visible( "//div[contains(@class,'x-grid3-row-selected')]//a[text()='" + group + "']" );
		click( "//*[@id='gwt-debug-ae85afd4-9522-425d-988e-415c463b0948']" );
		click( "//*[@id='gwt-debug-98baf70d-7024-45a9-a26b-e2559846eb00']" );
		click( text( "Yes" ) );
	}

	@Test
	public void groupPortalListsItsScenariosByPageAndSorts() throws Exception
	{
		String host = "cs-pages-" + System.nanoTime() % 100000;
		ControlServiceId cs = ControlServicesTest.controlService( host );
		// %02d pads the names to Pg01 … Pg31, so text order matches number order; 31 rows fill one
		// 30-row page and leave one row for a second page.
		for( int i = 1; i <= 31; i++ )
			StandIn.scenario( cs, String.format( "Pg%02d", i ), ProductType.HA_T, ApplicationType.FILESERVER_T );
		WebConsole.open( "Reports" );

		click( TREE + "//span[text()='" + host + "']" );
		click( "//a[text()='Scenarios']" );
		WebConsole.waitForText( "Displaying 1 - 30 of 31" );
		click( "//*[starts-with(normalize-space(text()),'of ')]/following::table[contains(@class,'x-btn')][1]" ); // next page
		WebConsole.waitForText( "Displaying 31 - 31 of 31" );
		WebConsole.waitForText( "Pg31" );
		// Pg01 must enter the view and Pg31 leave it, so the checks fail if the header click
		// leaves the rows in their first order.
		click( "//*[contains(@class,'x-grid3-hd-inner')][normalize-space(.)='Name']" ); // sorted the other way
		WebConsole.waitForText( "Pg01" );
		waitUntilGone( "//*[text()='Pg31']" );
	}
}
