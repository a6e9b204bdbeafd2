/*
 * JUnit checks of IPValidator and EmailValidator, each built with an error message. validate
 * returns null for accepted input and that message for anything else, including empty and null.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The validators of the property editors (IP address fields, e-mail address entries). */
public class ValidatorsTest
{
	@Test
	public void ipValidatorAcceptsFourDottedNumbersUpTo255Only()
	{
		IPValidator validator = new IPValidator( "bad ip" );
		for( String ok : new String[] { "192.168.0.1", "0.0.0.0", "255.255.255.255" } )
			assertNull( ok, validator.validate( null, ok ) );
		// Each case is also the assertion message, so a failure names the input that passed
		// wrongly.
		for( String bad : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.", "1..2.3", "1.2.3.4.5", "a.b.c.d", "1.2.3.-4", " 1.2.3.4", "1234.1.1.1", "", null } )
			assertEquals( bad, "bad ip", validator.validate( null, bad ) );
	}

	@Test
	public void emailValidatorAcceptsOneAddressWithDomainAndTopLevelDomain()
	{
		EmailValidator validator = new EmailValidator( "bad mail" );
		for( String ok : new String[] { "admin@example.com", "first.last+tag@mail.example-1.org" } )
			assertNull( ok, validator.validate( null, ok ) );
		// Rejected cases: missing local part or domain, no top-level domain, a space, two
		// addresses joined by ";", a domain starting with "-", and consecutive dots.
		for( String bad : new String[] { "admin", "admin@", "@example.com", "admin@example", "ad min@example.com", "a@b.com;c@d.com",
			"admin@-example.com", "admin..x@example.com", "", null } )
			assertEquals( bad, "bad mail", validator.validate( null, bad ) );
	}
}
