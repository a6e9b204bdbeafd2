/*
 * Registers a control service through StandIn, opens the console and checks that the service's
 * grid row shows it as not registered. It then presses Register twice in the licence dialog. The
 * first press has an empty key, which the field marks invalid. The second uses a key the service
 * refuses, whose error message must show while the service still reports no registration.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.click;
import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.text;
import static com.ca.arcserve.edge.app.rha.ui.ControlServicesTest.type;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

/** The high-availability portal lists the control services with their licence; a key is refused. */
public class HighAvailabilityTest
{
	@Test
	public void listsTheLicenceStateAndShowsTheRefusalOfAKey() throws Exception
	{
		String host = "cs-licence-" + System.nanoTime() % 100000;
		ControlServiceId cs = ControlServicesTest.controlService( host );
		WebConsole.open( "Reports" );

		// XPath of the grid row that contains the host name; it scopes the later lookups to that
		// row.
		String row = "//div[contains(@class,'x-grid3-row')][.//*[text()='" + host + "']]";
		ControlServicesTest.visible( row + "//*[text()='Not registered']" );
		click( row + "//*[@id='gwt-debug-ce842056-db45-47c2-b45e-d6be581af583']" );
		click( text( "Register" ) ); // no key: refused by the dialog
		ControlServicesTest.visible( "//label[normalize-space(.)='Registration key:']/following-sibling::div//input[contains(@class,'x-form-invalid')]" );
		type( "//label[normalize-space(.)='Registration key:']/following-sibling::div//input", "AAAA-BBBB-CCCC" );
		click( text( "Register" ) );
		WebConsole.waitForText( "Failed to update the registration key " + host + ": No licence can be registered on control service " + host + "." );
		assertFalse( StandIn.SERVICE.getControlServiceLicenseInfo( cs ).isRegistered() );
	}
}
