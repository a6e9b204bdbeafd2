/*
 * Content bound to a block through initialize and later readied by prepareToShow, which reports
 * completion through a callback.
 */
package com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces;

public interface IInfoBlockContent
{
	public interface ICompleteCallback<T>
	{
		public void onComplete( T callbackData );
	}
	
	public void initialize( IInfoBlock infoBlock );
	
	public void prepareToShow( ICompleteCallback<Void> callback );
}
