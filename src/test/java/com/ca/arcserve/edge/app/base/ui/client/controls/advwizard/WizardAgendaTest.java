/*
 * Builds a WizardAgenda from four top-level steps and nested sub-steps. It then checks the
 * flattened step order and the nesting level reported for each step. It also checks that clearing
 * one step's sub-steps removes that step's whole subtree and leaves the other steps in place. A
 * step whose named parent does not exist is appended last at level 0, and an id that was never
 * added reports level -1.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda.StepInfo;

/** The step order the wizard window walks (create-scenario, data recovery and virtual platform wizards). */
public class WizardAgendaTest
{
	@Test
	public void subStepsFollowTheirParentInTheOrderAddedAndCanBeReplaced()
	{
		WizardAgenda agenda = new WizardAgenda();
		for( String top : new String[] { "ProductType", "ScenarioSetup", "ScenarioVerification", "RunScenario" } )
			agenda.addStep( step( top ), null );
		agenda.addStep( step( "Host" ), "ScenarioSetup" );
		agenda.addStep( step( "MasterDirectories" ), "ScenarioSetup" );
		agenda.addStep( step( "RootDirs" ), "MasterDirectories" );
		// A missing parent id is not an error: the step lands at the end, at top level.
		agenda.addStep( step( "Orphan" ), "NoSuchStep" );
		assertEquals( Arrays.asList( "ProductType", "ScenarioSetup", "Host", "MasterDirectories", "RootDirs", "ScenarioVerification",
			"RunScenario", "Orphan" ), ids( agenda ) );
		assertEquals( Arrays.asList( 0, 1, 2, 0, -1 ), Arrays.asList( agenda.getStepLevel( "ScenarioSetup" ), agenda.getStepLevel( "Host" ),
			agenda.getStepLevel( "RootDirs" ), agenda.getStepLevel( "Orphan" ), agenda.getStepLevel( "NoSuchStep" ) ) );

		// Another product type: the set-up pages are replaced, the other steps stay.
		agenda.clearSubSteps( "ScenarioSetup" );
		agenda.addStep( step( "VolumeSetting" ), "ScenarioSetup" );
		assertEquals( Arrays.asList( "ProductType", "ScenarioSetup", "VolumeSetting", "ScenarioVerification", "RunScenario", "Orphan" ),
			ids( agenda ) );
		// RootDirs was a grandchild of ScenarioSetup, so clearing ScenarioSetup's sub-steps
		// removed it too.
		assertEquals( -1, agenda.getStepLevel( "RootDirs" ) );
	}

	private static StepInfo step( String id )
	{
		return new StepInfo( id, id, id, true );
	}

	private static List<String> ids( WizardAgenda agenda )
	{
		List<String> ids = new ArrayList<String>();
		for( StepInfo step : agenda.getStepList() )
			ids.add( step.getId() );
		return ids;
	}
}
