/*
 * Accepts only REG_KEYS_LIST objects whose isReg64 value equals the one given at construction;
 * null and objects with any other id are rejected.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;

public class RegPredicate implements IPredicate {
	boolean isReg64 = false;
	public RegPredicate(boolean isReg64) {
		this.isReg64 = isReg64;
	}
	public boolean compare(AbstractObject object) {
		if (object != null && object.getId() == PropConstants.XmcObjectIds.REG_KEYS_LIST) {			
			// The cast to RegKeyProp relies on the id check above.
			return ((RegKeyProp)object).isReg64() == isReg64;
		}
		return false;
	}
}
