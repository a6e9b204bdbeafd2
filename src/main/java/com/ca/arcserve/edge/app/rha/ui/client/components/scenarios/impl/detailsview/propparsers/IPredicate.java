/*
 * A yes/no test on an AbstractObject, used to narrow the object tree search in getScenarioObject.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;

public interface IPredicate {
	
	boolean compare(AbstractObject object);

}
