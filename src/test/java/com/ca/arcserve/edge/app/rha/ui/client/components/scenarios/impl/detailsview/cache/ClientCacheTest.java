/*
 * Checks that ClientCache keeps handing out the same CachedProperty entry when updateHostProp
 * replaces a host's property tree, and that the entry's lookups then find properties in the new
 * tree, even after the old tree has already been searched.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants.PropType;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;

/** The property cache of the scenario shown: a host's properties found by id follow the host tree it holds now. */
public class ClientCacheTest
{
	@Test
	public void replacedHostTreeIsSearchedInPlaceOfTheOldOne()
	{
		ControlServiceId cs = new ControlServiceId( 1 );
		ScenarioId id = new ScenarioId( 7 );
		ClientCache cache = new ClientCache( null );
		cache.resetCacheToCurrentScenario( cs, id );
		CachedProperty entry = cache.addProp( cs, id, 2L, host( "vm-old" ), ScenarioDataType.HOST_PROPERTIES_E );
		// The old tree is searched before the update on purpose, so the last assertion passes only
		// if the update drops or rebuilds what that search left behind.
		entry.findProp( "SpecificReplicaProps.VirtualMachine.VirtualMachineName" ); // indexed while searched

		HostProp discovered = host( "vm-new" );
		// The update is keyed by the control service, scenario and host index given to addProp, so
		// it reaches the entry made there.
		assertSame( entry, cache.updateHostProp( cs, id, 2L, discovered ) );
		// The VM name is the only property host() appends. Identity rather than equality proves
		// the value comes from the new tree.
		assertSame( discovered.getProperties().get( 0 ), entry.findProp( "SpecificReplicaProps.VirtualMachine.VirtualMachineName" ) );
	}

	private static HostProp host( String vmName )
	{
		HostProp host = new HostProp();
		host.appendProperty( AbstractProp.createProperty( PropType.TYPE_STRING_T, "SpecificReplicaProps.VirtualMachine.VirtualMachineName", vmName ) );
		return host;
	}
}
