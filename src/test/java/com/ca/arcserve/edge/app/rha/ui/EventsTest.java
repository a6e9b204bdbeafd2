/*
 * Creates a scenario through StandIn and opens it in the console. While the event list is open, it
 * saves the scenario's properties directly on the service. It then checks that the list grows to
 * two rows, with the save event above the creation event. rows reads the event grid's rows, and
 * cell reads one cell's trimmed text by its zero-based column index.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;

/** The scenario's events, newest first, and an event recorded later shows without a reload. */
public class EventsTest
{
	private static final String EVENT_GRID = "gwt-debug-d28f268c-37fc-4f55-b260-550b5b6060d9";

	@Test
	public void eventRecordedWhileTheListIsOpenShowsOnTop() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "events" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		PropertiesTest.openScenario( cs, name );
		WebConsole.waitForText( "Scenario " + name + " created" );

		// Someone else saves the scenario; the stand-in records an event, which the open list polls for.
		StandIn.SERVICE.saveScenarioProperties( cs, new ScenarioSaveParams( id, null ), Collections.<ScenarioSaveProperty> emptyList() );
		PropertiesTest.waitFor( () -> rows().size() == 2 );
		// Column 4 is the fifth cell of the row, the one that holds the message.
		assertEquals( "Scenario " + name + " saved.", cell( rows().get( 0 ), 4 ) );
		assertEquals( "Scenario " + name + " created.", cell( rows().get( 1 ), 4 ) );
	}

	private static List<WebElement> rows() throws Exception
	{
		return WebConsole.browser().findElements( By.xpath( "//*[@id='" + EVENT_GRID + "']//div[contains(@class,'x-grid3-row')]" ) );
	}

	private static String cell( WebElement row, int column )
	{
		// textContent is read instead of getText, so the text comes back even when the cell is not
		// rendered as visible.
		return row.findElements( By.xpath( ".//td[contains(@class,'x-grid3-cell')]" ) ).get( column ).getAttribute( "textContent" ).trim();
	}
}
