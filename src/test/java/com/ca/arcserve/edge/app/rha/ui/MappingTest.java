package com.ca.arcserve.edge.app.rha.ui;

import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.openqa.selenium.By;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

/**
 * The network adapter mapping of a full-system scenario's replica, edited from its host
 * properties and saved. (The volume mapping dialogs open only from the data recovery wizard, after
 * its Windows PE host page.)
 */
public class MappingTest
{
	@Test
	public void adapterMappedToAReplicaAdapterIsSaved() throws Exception
	{
		ControlServiceId cs = PropertiesTest.controlService();
		String name = "map" + System.nanoTime() % 100000;
		ScenarioId id = WizardsTest.scenario( cs, name );
		String first = null; // the adapter the master shows first: this machine's first one but the loopback
		for( NetworkInterface n : Collections.list( NetworkInterface.getNetworkInterfaces() ) )
			if( first == null && !n.isLoopback() )
				first = n.getDisplayName();
		String adapter = first;

		PropertiesTest.openScenario( cs, name );
		RemoteInstallationTest.click( "localhost" );
		PropertiesTest.openProperties( "Host Properties" );
		PropertiesTest.expandGroup( "Virtual machine" );
		PropertiesTest.valueCell( "Virtual network mappings edit" ).click();
		WebConsole.waitForText( "Master: " + adapter ).findElement( By.xpath( "./ancestor::fieldset[1]//img[contains(@class,'x-form-trigger')]" ) ).click();
		RemoteInstallationTest.click( adapter );
		RemoteInstallationTest.click( "OK" );
		PropertiesTest.save();

		PropertiesTest.waitFor( () -> adapter.equals( mapped( cs, id, adapter ) ) );
	}

	/** The replica adapter the stand-in holds for the master adapter, or null. */
	private static String mapped( ControlServiceId cs, ScenarioId id, String master ) throws Exception
	{
		AbstractObject replica = StandIn.SERVICE.getScenarioProperties( cs, id, ScenarioDataType.HOST_PROPERTIES_E, 2 );
		for( AbstractObject list : replica.getObjects() )
			if( list.getPath().endsWith( "VirtualNetworkMappingsEdit" ) )
				for( AbstractObject mapping : list.getObjects() )
					if( master.equals( value( mapping, "MasterVirtualNetworkName" ) ) )
						return value( mapping, "ReplicaVirtualNetworkName" );
		return null;
	}

	private static String value( AbstractObject object, String name )
	{
		for( AbstractProp p : object.getProperties() )
			if( p.getId().endsWith( "." + name ) )
				return p.getValueStr();
		return null;
	}
}
