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
}
