/*
 * Drives the web console's property editors that open in windows of their own and checks, through
 * the service, that what was entered is stored. Each test creates a scenario named with a
 * clock-based suffix, opens it and its properties, edits one setting in its window, saves, and
 * then polls the stored properties until the new value appears. The IP and e-mail list tests share
 * refuseThenSave, which first types an entry that must be refused, reads the error tip, and then
 * adds a valid entry. The credential and mail tests fill their dialogs by XPath and confirm with
 * OK before saving.
 */
package com.ca.arcserve.edge.app.rha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.interactions.Actions;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.EmailAuthProp;

/** The property editors in their own windows (entry lists, credentials, mail authentication), saved back. */
public class PropertyEditorsTest
{
	/**
	 * Input of the multi-entry window; ERROR_ICON is found as an image beside the element with the
	 * same id without the -input suffix, so both must change together.
	 */
	private static final String ENTRY = "//*[@id='gwt-debug-cb0a4fd3-6697-4b62-9b9b-98a2f110be86-input']";

	/** The mark beside a refused entry; its tip tells why. */
	private static final String ERROR_ICON = "//*[@id='gwt-debug-cb0a4fd3-6697-4b62-9b9b-98a2f110be86']/following-sibling::img";

	@Test
	public void ipListEditorRefusesABadAddressAndSavesAGoodOne() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		// The remainder keeps the name short and varies it between runs, e.g. a clock ending in
		// 1234567 gives "ips34567".
		String name = "ips" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.HA_T, ApplicationType.FILESERVER_T );
		PropertiesTest.openScenario( cs, name );
		PropertiesTest.openProperties( "High Availability Properties" );
		// The last octet 256 is out of range, while 25 is not.
		refuseThenSave( cs, id, "Switchover and heartbeat", "Check IPs", "10.0.0.256", "The IP address is not valid.", "10.0.0.25", "IsAlive.CheckIPs" );
	}

	/** The e-mail entries get their validator by the property's name, not by its type. */
	@Test
	public void emailListEditorRefusesABadAddressAndSavesAGoodOne() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "mails" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.DR_T, ApplicationType.FILESERVER_T );
		PropertiesTest.openScenario( cs, name );
		// These settings are reached through the plain Properties tab rather than openProperties.
		WebConsole.waitForText( "Properties" ).click();
		refuseThenSave( cs, id, "Event notification", "Email addresses", "ops@example", "The e-mail address is not valid.", "ops@example.com", "Notification.EmailAddresses" );
	}

	/** In the multi-entry window of the setting: the bad entry is marked with the message, the good one is added and saved. */
	private static void refuseThenSave( ControlServiceId cs, ScenarioId id, String group, String setting, String bad, String message,
		String good, String prop ) throws Exception
	{
		PropertiesTest.expandGroup( group );
		PropertiesTest.valueCell( setting ).click();
		ControlServicesTest.type( ENTRY, bad );
		ControlServicesTest.click( "//button[text()='Add']" );
		// The invalid class on the field shows the refusal before its reason is read.
		assertTrue( ControlServicesTest.visible( ENTRY ).getAttribute( "class" ).contains( "x-form-invalid" ) );
		// Hovering the mark shows the tip whose text the next line waits for.
		new Actions( WebConsole.browser() ).moveToElement( ControlServicesTest.visible( ERROR_ICON ) ).perform();
		WebConsole.waitForText( message );
		ControlServicesTest.type( ENTRY, good );
		ControlServicesTest.click( "//button[text()='Add']" );
		// The window is closed by its title-bar tool before the properties are saved.
		ControlServicesTest.click( "//div[contains(@class,'x-window')]//div[contains(@class,'x-tool-close')]" );
		PropertiesTest.save();
		// The value is read back through the service with index 0, the same index mail() reads
		// scenario properties with.
		PropertiesTest.waitFor( () -> good.equals( PropertiesTest.value( cs, id, 0, prop ) ) );
	}

	@Test
	public void credentialsEnteredInTheirWindowAreSaved() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "cred" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.DR_T, ApplicationType.FILESERVER_T );
		PropertiesTest.openScenario( cs, name );
		PropertiesTest.openProperties( "Host Properties" );
		PropertiesTest.expandGroup( "Host connection" );
		PropertiesTest.valueCell( "User credential" ).click();
		WebConsole.waitForText( "User Credentials" );
		ControlServicesTest.type( "//div[contains(@class,'x-window')]//label[normalize-space(.)='User name:']/following-sibling::div//input", "backup" );
		ControlServicesTest.type( "//div[contains(@class,'x-window')]//input[@type='password']", "s3cret" );
		ControlServicesTest.click( "//button[text()='OK']" );
		PropertiesTest.save();
		// The stored credential is the user name and password joined by a colon, read here with
		// index 1.
		PropertiesTest.waitFor( () -> "backup:s3cret".equals( PropertiesTest.value( cs, id, 1, "CommonHostProps.UserCredential" ) ) );
	}

	@Test
	public void mailAuthenticationSettingsAreSaved() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "mail" + System.nanoTime() % 100000;
		ScenarioId id = StandIn.scenario( cs, name, ProductType.DR_T, ApplicationType.FILESERVER_T );
		PropertiesTest.openScenario( cs, name );
		WebConsole.waitForText( "Properties" ).click();
		PropertiesTest.expandGroup( "Event notification" );
		PropertiesTest.valueCell( "Mail settings" ).click();
		WebConsole.waitForText( "The mail server requires authentication" );
		// Ticking the box in the fieldset legend enables the account fields that are typed next.
		ControlServicesTest.click( "//legend[normalize-space(.)='The mail server requires authentication']//input" );
		ControlServicesTest.type( "//*[@id='gwt-debug-57daa43b-1e45-4791-ad47-974b10c2396f-input']", "mailer" );
		ControlServicesTest.type( "//*[@id='gwt-debug-8a9ec99e-cf8a-41c8-8d59-ce2c9242fa53-input']", "pw" );
		ControlServicesTest.click( "//legend[normalize-space(.)='Use a proxy server to send e-mail']//input" );
		ControlServicesTest.type( "//*[@id='gwt-debug-1e2392c5-1d69-4c9b-bc71-917750ae0524-input']", "proxy.example.com" );
		// The spin button is the proxy port.
		ControlServicesTest.type( "//div[contains(@class,'x-window')]//input[@role='spinbutton']", "8025" );
		ControlServicesTest.click( "//button[text()='OK']" );
		PropertiesTest.save();
		// The enable flag is awaited first, and then the settings are read once more for the full
		// comparison.
		PropertiesTest.waitFor( () -> mail( cs, id ).mailAuEnable );
		EmailAuthProp mail = mail( cs, id );
		// One joined string lets a failure show every field at once; the boolean true is
		// concatenated as "true".
		assertEquals( "mailer pw proxy.example.com:8025 " + true, mail.mailAuthAccount + " " + mail.mailAuthPassword + " "
			+ mail.mailProxyServer + ":" + mail.mailProxyPort + " " + mail.mailProxyEnable );
	}

	private static EmailAuthProp mail( ControlServiceId cs, ScenarioId id ) throws Exception
	{
		// The first EmailAuthProp among the scenario's properties is returned.
		for( AbstractProp p : StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.SCENARIO_PROPERTIES_E, 0 ).getProperties() )
			if( p instanceof EmailAuthProp )
				return (EmailAuthProp) p;
		throw new AssertionError( "no mail settings" );
	}
}
