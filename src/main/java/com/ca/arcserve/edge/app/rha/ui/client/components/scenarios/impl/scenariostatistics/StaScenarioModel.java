/*
 * Row models for scenario statistics. Each one is a GXT BaseModel that stores string values under
 * fixed property keys. Values arrive already formatted as strings, and any code that reads them
 * must use the same key names. The sync and root-directory models each have two constructors, and
 * the number of arguments decides which key set is filled: transfer totals or change counts. No
 * single constructor fills both sets.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics;

import com.extjs.gxt.ui.client.data.BaseModel;

public class StaScenarioModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Per-host sync row. The six-string constructor fills sent and received data and file counts.
	 * The seven-string one fills the changed size and the counts of files, renames, removals and
	 * folders.
	 */
	public static class StaSyncModel extends BaseModel {

		private static final long serialVersionUID = 1L;

		public StaSyncModel(String scenarioName, String hostName,
				String sentData, String sentFiles, String receivedData,
				String receivedFiles) {
			set("scenarioName", scenarioName);
			set("hostName", hostName);
			set("sentData", sentData);
			set("sentFiles", sentFiles);
			set("receivedData", receivedData);
			set("receivedFiles", receivedFiles);
		}

		public StaSyncModel(String scenarioName, String hostName,
				String changedSize, String filesNum, String renamedNum,
				String removedNum, String folderNum) {
			set("scenarioName", scenarioName);
			set("hostName", hostName);
			set("changedSize", changedSize);
			set("filesNum", filesNum);
			set("renamedNum", renamedNum);
			set("removedNum", removedNum);
			set("folderNum", folderNum);
		}

	}

	/**
	 * Has the same two shapes as StaSyncModel but is keyed by directory path instead of scenario
	 * and host. Five strings give transfer totals and six give change counts.
	 */
	public static class StaSyncRootDirModel extends BaseModel {

		private static final long serialVersionUID = 1L;

		public StaSyncRootDirModel(String dirPath, String sentData,
				String sentFiles, String receivedData, String receivedFiles) {
			set("dirPath", dirPath);
			set("sentData", sentData);
			set("sentFiles", sentFiles);
			set("receivedData", receivedData);
			set("receivedFiles", receivedFiles);
		}

		public StaSyncRootDirModel(String dirPath, String changedSize,
				String filesNum, String renamedNum, String removedNum,
				String folderNum) {
			set("dirPath", dirPath);
			set("changedSize", changedSize);
			set("filesNum", filesNum);
			set("renamedNum", renamedNum);
			set("removedNum", removedNum);
			set("folderNum", folderNum);
		}

	}

	/**
	 * Holds only the sent side of a host's transfer, under the same sentData and sentFiles keys
	 * the sync models use.
	 */
	public static class StaSyncSentHostModel extends BaseModel {

		private static final long serialVersionUID = 1L;

		public StaSyncSentHostModel(String hostName, String sentData,
				String sentFiles) {
			set("hostName", hostName);
			set("sentData", sentData);
			set("sentFiles", sentFiles);
		}

	}

	/**
	 * Holds only the received side of a host's transfer, under the same receivedData and
	 * receivedFiles keys the sync models use.
	 */
	public static class StaSyncReceivedHostModel extends BaseModel {

		private static final long serialVersionUID = 1L;

		public StaSyncReceivedHostModel(String hostName, String receivedData,
				String receivedFiles) {
			set("hostName", hostName);
			set("receivedData", receivedData);
			set("receivedFiles", receivedFiles);
		}

	}

	/**
	 * Scenario row that carries nothing but its name property.
	 */
	public StaScenarioModel(String name) {
		set("name", name);
	}

}
