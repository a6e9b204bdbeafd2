/*
 * Returns five scenario counts, for running, stopped, AR, reboot and unknown, along with the
 * inherited result.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class GeneralStatisticsInfoResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each count is a separate long and there is no total field. A caller that wants the sum adds
	 * all five, for example 3 + 2 + 0 + 1 + 0 = 6. Whether the categories overlap is not fixed
	 * here.
	 */
	private long totalScenariosRunning;
	private long totalScenariosStopped;
	private long totalScenarioAR;
	private long totalScenarioReboot;
	private long totalScenariosUnkown;

	public GeneralStatisticsInfoResult()
	{
	}

	public long getTotalScenariosRunning()
	{
		return totalScenariosRunning;
	}

	public void setTotalScenariosRunning(long totalScenariosRunning)
	{
		this.totalScenariosRunning = totalScenariosRunning;
	}

	public long getTotalScenariosStopped()
	{
		return totalScenariosStopped;
	}

	public void setTotalScenariosStopped(long totalScenariosStopped)
	{
		this.totalScenariosStopped = totalScenariosStopped;
	}

	public long getTotalScenarioAR()
	{
		return totalScenarioAR;
	}

	public void setTotalScenarioAR(long totalScenarioAR)
	{
		this.totalScenarioAR = totalScenarioAR;
	}

	public long getTotalScenarioReboot()
	{
		return totalScenarioReboot;
	}

	public void setTotalScenarioReboot(long totalScenarioReboot)
	{
		this.totalScenarioReboot = totalScenarioReboot;
	}

	/**
	 * The accessors keep the spelling Unkown. Renaming them changes the bean property name that
	 * any introspection-based serializer sees.
	 */
	public long getTotalScenariosUnkown()
	{
		return totalScenariosUnkown;
	}

	public void setTotalScenariosUnkown(long totalScenariosUnkown)
	{
		this.totalScenariosUnkown = totalScenariosUnkown;
	}
}
