/*
 * Keeps a credential property value of the form user:password, splits it into user name and
 * password for callers, and serves as the completion callback of a ScenarioRunManager credential
 * operation. When update receives a CredentialOpParams, it builds the new value with an optional
 * domain prefix and writes it into the PropertyModel. For the DNS domain-admin property it also
 * writes the password into the property passed to setRelatedProp. It then reports the change to
 * ScenarioPropertyControl.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioNotifyEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

public class CredentialEditor implements ScenarioRunManager.ICompleteCallback{

	ScenarioPropertyControl scenarioPropControl;	
	PropertyTreeView sender;
	PropertyModel modelData;
	AbstractProp pwdProp = null;
	String userName = ""; 
	String password = "";
	/**
	 * Raw model value at construction, compared in update so an unchanged result is not recorded
	 * again.
	 */
	String oldCredential= "";
	static final String separator=":";
	
	public CredentialEditor(ScenarioPropertyControl scenarioPropControl, PropertyTreeView sender, PropertyModel modelData) 
	{
		this.scenarioPropControl = scenarioPropControl;
		this.modelData = modelData;
		this.sender = sender;	
		
		if (null != this.modelData.getValue())
		{
			oldCredential = this.modelData.getValue().toString();
		}        
	
		// Splits at the first separator: "admin:p:w" gives user "admin" and password "p:w"; ":abc"
		// has index 0, so the whole string becomes the user name; an empty value leaves both
		// empty.
		if (null != this.modelData.getValue())
		{
			int sepIndex = modelData.getValue().toString().indexOf(separator);
			
			if (sepIndex>0)
			{
				this.userName = modelData.getValue().toString().substring(0,sepIndex);
				this.password = modelData.getValue().toString().substring(sepIndex+1);
			}
			else
			{
				if (!modelData.getValue().toString().isEmpty())
				{
					this.userName = modelData.getValue().toString();
				}
			}
		}
	}
	
	public String getUserName()
	{
		return this.userName;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public void setRelatedProp(AbstractProp prop)
	{
		this.pwdProp = prop;
	}
	
	@Override
	public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event) {
				
		// Null and user-cancel notifications leave the property untouched.
		if (null == event.getNotifyObject()||
			event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent){return;}
		
		assert(event.getNotifyObject() instanceof CredentialOpParams);
		CredentialOpParams credentials = (CredentialOpParams)event.getNotifyObject();
					
		// Domain "CORP", user "admin", password "x" produce "CORP\admin:x"; a blank domain adds no
		// prefix.
		String domainPrefix = ""; 
		if (!credentials.getDomainName().trim().isEmpty())
		{
			domainPrefix = credentials.getDomainName()+"\\";
		}
		
		if (null !=oldCredential 
		&&  oldCredential.equals(domainPrefix + credentials.getUserName()+":"+credentials.getPassword()) )
		{
			return;
		}
		
		// For this property the model keeps only the user part, and the password goes to pwdProp
		// if setRelatedProp supplied one.
		if (modelData.getName().equalsIgnoreCase("Switchover.TraficRedirection.RedirectDNS.DomainAdminName"))
		{
			modelData.setValue(domainPrefix + credentials.getUserName());
			if (null != this.pwdProp)
			{
				this.pwdProp.setValue(credentials.getPassword());
			}
		}
		else
		{
			modelData.setValue(domainPrefix + credentials.getUserName()+":"+credentials.getPassword());  
		}
		
		// The shown value masks the password, e.g. "CORP\admin:********", while the real value
		// stays in the model.
		modelData.set("display_value", domainPrefix + credentials.getUserName()+":"+"********");
		this.scenarioPropControl.updateModifiedRecord(	sender, 
														modelData);		
	}
}
