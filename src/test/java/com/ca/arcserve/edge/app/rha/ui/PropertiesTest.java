/*
 * Opens scenarios created through StandIn in the console and edits properties in the Properties
 * tab's tree grid or its dialogs. It saves through the Edit menu, then reads the saved values back
 * from the service. Host 0 stands for the scenario's own properties and higher numbers for a
 * host's, as value shows. The static helpers are shared with the other scenario tests. They open a
 * scenario by expanding the navigation tree, find a property's value cell by its label and replace
 * focused text. They also cope with self-refreshing views through waitFor for polling and retry
 * for stale elements.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.BandwidthInterval;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.TimeEntry;

/** The scenario's and the hosts' property trees, their editors, saved back. */
public class PropertiesTest
{
	private static final String NAV_TREE = "gwt-debug-4b8d41f8-646c-461c-ab7b-4ba474e4c257";

	private static final AtomicInteger HOST = new AtomicInteger();

	private static final String DETAILS_TOP = "gwt-debug-ec31cd93-f769-4b1b-a3a9-71f46a6ed775";

	@Test
	public void nameAndReplicationModeEditedInTheTreeAreSavedAndShownAfterReload() throws Exception
	{
		ControlServiceId cs = controlService();
		String name = "prop" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		openScenario( cs, name );
		WebConsole.waitForText( "Properties" ).click();
		expandGroup( "Replication settings" );

		valueCell( "Scenario name" ).click(); // the scenario name: a text field
		type( name + "b", Keys.ENTER );
		valueCell( "Replication mode" ).click(); // the replication mode: a combo, updated through the manager
		WebConsole.waitForText( "Scheduled" ).click();
		save();
		// The combo shows Scheduled, but the service stores Scheduling, so the wait compares the
		// stored value.
		waitFor( () -> "Scheduling".equals( value( cs, id, 0, "ReplicationMode" ) ) );
		assertEquals( name + "b", value( cs, id, 0, "ScenarioName" ) );

		// Opening under the new name shows that the rename reached the tree after the reload.
		openScenario( cs, name + "b" );
		WebConsole.waitForText( "Properties" ).click();
		expandGroup( "Replication settings" );
		assertEquals( "Scheduled", valueCell( "Replication mode" ).getText() );
	}

	/** The dialog's intervals end where the next hour begins; a limit on a whole day covers hour 23 too. */
	@Test
	public void bandwidthLimitOfAWholeDayCoversItsLastHour() throws Exception
	{
		ControlServiceId cs = controlService();
		String name = "bw" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		openScenario( cs, name );
		openProperties( "Host Properties" );
		expandGroup( "Spool and bandwidth" );
		valueCell( "Bandwidth" ).click();
		WebConsole.waitForText( "Bandwidth values" );
		// The first form field in the open window, the bandwidth value box.
		WebConsole.browser().findElement( By.xpath( "//div[contains(@class,'x-window')]//input[contains(@class,'x-form-field')]" ) ).click();
		type( "512", Keys.TAB );
		WebConsole.waitForText( "Monday" ).click();
		WebConsole.waitForText( "OK" ).click();
		save();
		waitFor( () -> !intervals( cs, id, 1 ).isEmpty() );

		// Only weekday 1 is checked. An end of 24 is the hour after 23, so the interval spans the
		// whole day.
		for( BandwidthInterval interval : intervals( cs, id, 1 ) )
			if( interval.getWeekDay() == 1 )
				assertEquals( 512 + " from 0 to 24", interval.getBandWidth() + " from " + interval.getStartTime() + " to " + interval.getEndTime() );
	}

	/** A time set in the replica's suspension schedule is saved as that host's scheduler. */
	@Test
	public void suspensionScheduleSetInTheDialogIsSavedForTheReplica() throws Exception
	{
		ControlServiceId cs = controlService();
		String name = "sch" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		openScenario( cs, name );
		HostsTest.selectHost( 1 ); // the replica, host 2
		openProperties( "Host Properties" );
		expandGroup( "Replica tasks" );
		WebConsole.waitForText( "Rewind" ); // the rows are named by what they set
		valueCell( "Suspend scheduler" ).click();
		WebConsole.waitForText( "Synchronization Hours" );
		WebConsole.browser().findElement( By.xpath( "//button[text()='Set']" ) ).click(); // Monday at 8:30, as the dialog opens
		WebConsole.waitForText( "Monday, 08:30" );
		WebConsole.browser().findElement( By.xpath( "//button[text()='OK']" ) ).click();
		save();
		waitFor( () -> !times( cs, id, 2 ).isEmpty() );

		// The Monday chosen in the dialog is stored as the day Mon, and the time as 08:30.
		assertEquals( "Mon 08:30", times( cs, id, 2 ).get( 0 ).getDay() + " " + times( cs, id, 2 ).get( 0 ).getVal() );
	}

	/** A port past 65535 is refused by the row's editor: the replica's Port row keeps its port. */
	@Test
	public void portPastItsRangeIsRefused() throws Exception
	{
		ControlServiceId cs = controlService();
		String name = "port" + System.nanoTime() % 100000;
		StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		openScenario( cs, name );
		HostsTest.selectHost( 1 ); // the replica, host 2
		openProperties( "Host Properties" );
		expandGroup( "Host connection" );
		valueCell( "Port" ).click();
		type( "99999", Keys.ENTER );
		assertEquals( "25000", valueCell( "Port" ).getText() );
	}

	// -- helpers, also used by the other scenario-portal tests

	/** A control service on this machine under a loopback address of its own, so that its node is found by name. */
	static ControlServiceId controlService() throws Exception
	{
		// Every such service uses port 8088; only the address differs.
		return StandIn.controlService( "127.18.0." + HOST.incrementAndGet(), 8088 );
	}

	/** Opens the Properties tab of the scenario shown and, in its combo, the named properties view. */
	static void openProperties( String view ) throws Exception
	{
		WebConsole.waitForText( "Properties" ).click();
		// The first input under the details header is the view combo, and clicking it opens the
		// list of views.
		WebConsole.browser().findElement( By.cssSelector( "#" + DETAILS_TOP + " input" ) ).click();
		WebConsole.waitForText( view ).click();
	}

	/** Opens the console and selects the scenario in the navigation tree. */
	static void openScenario( ControlServiceId cs, String scenario ) throws Exception
	{
		String host = StandIn.SERVICE.getControlServiceInfo( cs ).getHostName();
		WebConsole.open( "Remote Installation" );
		// count returns 0 for a stale list, so the wait keeps polling until the host's node shows.
		waitFor( () -> count( host ) > 0 ); // the root opens with the page
		// A Scenarios node under the host must appear in addition to one already visible, so the
		// count must exceed 1.
		expandNode( host, () -> count( "Scenarios" ) > 1 );
		expandNode( "Scenarios", () -> count( scenario ) > 0 );
		retry( () -> {
			// Of several nodes with the same text, the last one in document order is clicked.
			last( scenario ).click();
			return null;
		} );
		WebConsole.waitForText( "Scenarios: " );
	}

	static WebElement valueCell( String property ) throws Exception
	{
		// Climbs to the outermost presentation row around the label and takes its second cell,
		// which shows the value.
		return WebConsole.waitForText( property ).findElement( By.xpath( "./ancestor::tr[@role='presentation'][last()]/td[2]" ) );
	}

	static void expandGroup( String group ) throws Exception
	{
		// The joint image two table rows up from the label toggles the group.
		WebConsole.waitForText( group ).findElement( By.xpath( "./ancestor::tr[2]//img[contains(@class,'x-tree3-node-joint')]" ) ).click();
	}

	/** Replaces the text of the focused field. */
	static void type( CharSequence... keys ) throws Exception
	{
		// The pause gives the editor time to take focus; select() then marks its whole content, so
		// the keys replace it.
		Thread.sleep( 300 );
		WebConsole.browser().executeScript( "document.activeElement.select();" );
		new Actions( WebConsole.browser() ).sendKeys( keys ).perform();
	}

	static void edit( String item ) throws Exception
	{
		WebConsole.waitForText( "Edit" ).click();
		WebConsole.waitForText( item ).click();
	}

	static void save() throws Exception
	{
		// A short pause, so the last edit can settle before the Edit menu opens.
		Thread.sleep( 500 );
		edit( "Save" );
	}

	static void waitFor( Callable<Boolean> condition ) throws Exception
	{
		// Any Exception from the condition counts as not yet true, so polling continues until the
		// condition returns true or 30 seconds pass.
		new WebDriverWait( WebConsole.browser(), Duration.ofSeconds( 30 ) ).until( d -> {
			try
			{
				return condition.call();
			}
			catch( Exception e )
			{
				return false;
			}
		} );
	}

	/** Clicks an element again when the page redraws it under the click (the views refresh themselves). */
	static void retry( Callable<?> action ) throws Exception
	{
		// Up to six attempts. On a stale element it sleeps 300 ms and tries again, and the sixth
		// failure (i == 5) is rethrown. Any other exception passes through at once.
		for( int i = 0;; i++ )
			try
			{
				action.call();
				return;
			}
			catch( StaleElementReferenceException e )
			{
				if( i == 5 )
					throw e;
				Thread.sleep( 300 );
			}
	}

	static String value( ControlServiceId cs, ScenarioId id, long host, String prop ) throws Exception
	{
		// Host 0 reads the scenario's properties, and any other number reads that host's; for
		// example, 2 is the replica in these tests.
		AbstractObject props = StandIn.SERVICE.getScenarioProperties( cs, id,
			host == 0 ? ScenarioDataType.SCENARIO_PROPERTIES_E : ScenarioDataType.HOST_PROPERTIES_E, host );
		for( AbstractProp p : props.getProperties() )
			if( p.getId().equals( prop ) )
				return p.getValueStr();
		return null;
	}

	private static List<BandwidthInterval> intervals( ControlServiceId cs, ScenarioId id, long host ) throws Exception
	{
		for( AbstractProp p : StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, host ).getProperties() )
			if( p instanceof PropBandwidth )
				return ( (PropBandwidth) p ).getIntervals();
		// AssertionError is an Error, not an Exception, so waitFor does not catch it, and a
		// missing property fails the test at once.
		throw new AssertionError( "no bandwidth property" );
	}

	private static List<TimeEntry> times( ControlServiceId cs, ScenarioId id, long host ) throws Exception
	{
		// Both the type and the full property id must match, so other scheduler properties are
		// skipped.
		for( AbstractProp p : StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, host ).getProperties() )
			if( p instanceof PropScheduler && p.getId().equals( "SpecificReplicaProps.Suspend.SuspendScheduler" ) )
				return ( (PropScheduler) p ).getTimeEntries();
		throw new AssertionError( "no suspension scheduler" );
	}

	/** Clicks the joint of the last tree node with the text once; its children show. */
	private static void expandNode( String text, Callable<Boolean> expanded ) throws Exception
	{
		retry( () -> {
			// The second image in the node's row is its expand joint.
			last( text ).findElement( By.xpath( "./parent::div/img[2]" ) ).click();
			return null;
		} );
		// Up to ten checks half a second apart, about 5 seconds, before the assertion.
		for( int j = 0; j < 10 && !expanded.call(); j++ )
			Thread.sleep( 500 );
		assertTrue( text + " does not open", expanded.call() );
	}

	private static List<WebElement> nodes( String text ) throws Exception
	{
		List<WebElement> list = WebConsole.browser().findElements( By.xpath( "//*[@id='" + NAV_TREE + "']//span[text()='" + text + "']" ) );
		// Hidden nodes are dropped, so counts and last see only visible ones.
		list.removeIf( e -> !e.isDisplayed() );
		return list;
	}

	private static int count( String text ) throws Exception
	{
		try
		{
			return nodes( text ).size();
		}
		catch( StaleElementReferenceException e )
		{
			// A node redrawn during the read counts as none, so the waits poll again instead of
			// failing.
			return 0;
		}
	}

	private static WebElement last( String text ) throws Exception
	{
		List<WebElement> list = nodes( text );
		// Throws IndexOutOfBoundsException when no visible node has the text; the callers first
		// wait for a count above 0.
		return list.get( list.size() - 1 );
	}
}
