/*
 * Exercises ModifiedRecord.compareWithOriginalValue, which returns 0 when a candidate equals the
 * recorded original value and nonzero otherwise. Plain string values are covered, including
 * booleans compared without regard to case and multi-entry strings whose entry order counts.
 * Property objects are covered through a registry-key list with its 64-bit flag and a
 * root-directory list.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;

import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants.PropType;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

/**
 * The change records of the property pages: an edit is kept while the value differs from the
 * original and dropped once it is back, so only real changes are collected for saving.
 */
public class PropertyChangeTrackingTest
{
	@Test
	public void valueEditsCountUntilTheValueIsBack()
	{
		// A plain value, read back in another case (booleans come back as "true"/"True").
		AbstractProp bool = AbstractProp.createProperty( PropType.TYPE_BOOLEAN_T, "Notification", "False" );
		// The record holds the original "False" and the edited "True". Comparing with "True"
		// differs from the original, while "false" matches it despite the case.
		ModifiedRecord<String> record = new ModifiedRecord<String>( bool.getId(), bool.getValueStr(), "True", bool );
		assertNotEquals( 0, record.compareWithOriginalValue( "True" ) );
		assertEquals( 0, record.compareWithOriginalValue( "false" ) );

		// A multi-entry value: its entries in order, as the multi-entry editor sends them back.
		PropMultientryEx<?> mails = ( PropMultientryEx<?> ) AbstractProp.createProperty( PropType.TYPE_MULTIENTRY_STRING_T,
			"Notification.EmailAddresses", "a@example.com,b@example.com" );
		// The comma-separated string is split into entries in their given order, and the
		// comparisons below rely on that order.
		assertEquals( Arrays.asList( "a@example.com", "b@example.com" ), mails.getList() );
		record = new ModifiedRecord<String>( mails.getId(), mails.getValueStr(), "b@example.com,a@example.com", mails );
		// Swapping the two entries counts as a change, and so does dropping one. Only the entries
		// joined back by listToString in their original order compare equal.
		assertNotEquals( 0, record.compareWithOriginalValue( "b@example.com,a@example.com" ) );
		assertNotEquals( 0, record.compareWithOriginalValue( "a@example.com" ) );
		assertEquals( 0, record.compareWithOriginalValue( PropMultientryEx.listToString( mails.getList() ) ) );
	}

	@Test
	public void objectEditsCompareTheirListsToo()
	{
		RegKeyProp regBefore = new RegKeyProp();
		regBefore.regList.appendValue( "HKLM\\SOFTWARE\\A" );
		RegKeyProp regAfter = new RegKeyProp();
		// regAfter starts with the same entries as regBefore, so the record compares equal before
		// any edit.
		regAfter.regList.setValues( regBefore.regList.getList() );
		ModifiedRecord<AbstractObject> record = new ModifiedRecord<AbstractObject>( "104", regBefore, regAfter );
		assertEquals( 0, record.compareWithOriginalValue( regAfter ) );
		regAfter.regList.appendValue( "HKLM\\SOFTWARE\\B" );
		assertNotEquals( 0, record.compareWithOriginalValue( regAfter ) );
		// With the list restored, only the flag differs, and the comparison still reports a
		// change, so the flag takes part in it.
		regAfter.setReg64( false );
		regAfter.regList.setValues( regBefore.regList.getList() );
		assertNotEquals( 0, record.compareWithOriginalValue( regAfter ) );

		RootDirectoryProp dirsBefore = new RootDirectoryProp();
		dirsBefore.getRootDirectories().add( dir( "/data" ) );
		RootDirectoryProp dirsAfter = new RootDirectoryProp();
		dirsAfter.getRootDirectories().add( dir( "/data" ) );
		// dirsBefore and dirsAfter are separate objects that hold separate but equal RootDirectory
		// entries, so equality here comes from their content.
		record = new ModifiedRecord<AbstractObject>( "103", dirsBefore, dirsAfter );
		assertEquals( 0, record.compareWithOriginalValue( dirsAfter ) );
		// Changing the path of the single directory is enough to make the objects differ.
		dirsAfter.getRootDirectories().set( 0, dir( "/data2" ) );
		assertNotEquals( 0, record.compareWithOriginalValue( dirsAfter ) );
	}

	private static RootDirectory dir( String path )
	{
		RootDirectory dir = new RootDirectory();
		dir.setPath( path );
		return dir;
	}
}
