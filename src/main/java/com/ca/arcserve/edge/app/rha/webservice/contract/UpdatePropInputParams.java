package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A property change to be applied by the control service manager; the change itself is in
 * inputItem.
 */
public class UpdatePropInputParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	public UpdatePropInputItem inputItem = new UpdatePropInputItem();

	public UpdatePropInputParams()
	{
	}

	public static class UpdatePropInputItem implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		public String objLabel;
		public String dataLabel;
		public String value;
		public long hostIndex;
		public boolean checkPrompt;

		public UpdatePropInputItem()
		{
		}
	}
}
