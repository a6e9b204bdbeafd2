package com.ca.arcserve.edge.app.rha.ui;

import java.util.concurrent.atomic.AtomicInteger;

import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.webservice.EdgeRHAServiceImpl;
import com.ca.arcserve.edge.app.rha.webservice.IEdgeRHAService;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.SuspendResumeParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

/**
 * Test helper: fills the stand-in web service directly (the server in the test JVM shares its state),
 * as a try of scenario creation behind the wizard's licence check does.
 */
public final class StandIn
{
	public static final IEdgeRHAService SERVICE = new EdgeRHAServiceImpl();

	private static final AtomicInteger HOST = new AtomicInteger();

	private StandIn()
	{
	}

	/** A new control service on this machine, under a loopback name no other test uses. */
	public static ControlServiceId controlService() throws Exception
	{
		return controlService( "127.0.9." + HOST.incrementAndGet(), 9100 );
	}

	/** A new control service under the name and port; a loopback name of its own sets it apart in the tree. */
	public static ControlServiceId controlService( String host, int port ) throws Exception
	{
		ControlServiceInfo info = new ControlServiceInfo();
		info.setHostName( host );
		info.setPort( port );
		info.setProtocol( "http" );
		info.setUsername( "administrator" );
		info.setPassword( "secret" );
		return SERVICE.addControlService( info );
	}

	/** A new scenario in the control service's default group. */
	public static ScenarioId scenario( ControlServiceId cs, String name, ProductType product, ApplicationType app ) throws Exception
	{
		return scenario( cs, null, name, product, app );
	}

	/** A new scenario in the control service's group of that name, or in its default group when null. */
	public static ScenarioId scenario( ControlServiceId cs, String group, String name, ProductType product, ApplicationType app ) throws Exception
	{
		CreateScenarioParam param = param( cs, name, product, app );
		for( ScenarioGroupInfo info : SERVICE.getScenarioGroupList( cs ) )
			if( info.getName().equals( group ) )
				param.groupId = info.getId().getId();
		return new ScenarioId( SERVICE.createScenario( cs, param ).getScenarioId() );
	}

	/** The request for a new scenario in the control service's default group, as the wizard's first page makes it. */
	public static CreateScenarioParam param( ControlServiceId cs, String name, ProductType product, ApplicationType app ) throws Exception
	{
		CreateScenarioParam param = new CreateScenarioParam();
		param.scenarioName = name;
		param.product = product.ordinal();
		param.app = app.ordinal();
		for( ScenarioGroupInfo group : SERVICE.getScenarioGroupList( cs ) )
			if( group.isDefaultGroup() )
				param.groupId = group.getId().getId();
		return param;
	}

	/** Suspends or resumes the replication to the scenario's replica (host 2). */
	public static void suspend( ControlServiceId cs, ScenarioId id, boolean toSuspend ) throws Exception
	{
		SuspendResumeParams params = new SuspendResumeParams();
		params.setScenarioId( id );
		params.setReplicaHostIndex( 2 );
		params.setToSuspend( toSuspend );
		if( !SERVICE.suspendResumeReplication( cs, params ).getResult() )
			throw new AssertionError( "the stand-in did not suspend or resume" );
	}

	/** Waits until the stand-in's collector has sampled the scenario (it compares the files with its last sample). */
	public static void sampled( ScenarioId id ) throws Exception
	{
		RemoteInstallationTest.until( () -> CSDataCollector.getInstance().getSamples( 0, Long.MAX_VALUE ).stream()
			.anyMatch( s -> s.scenarioId == id.getId() ) );
	}

	/** Sets the value of the object's property of that id. */
	public static void set( AbstractObject object, String id, String value )
	{
		for( AbstractProp prop : object.getProperties() )
			if( prop.getId().equalsIgnoreCase( id ) )
				prop.setValue( value );
	}
}
