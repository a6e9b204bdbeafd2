package com.ca.arcserve.edge.app.base.ui.client.common.asyncworkagent;

import java.util.List;

/**
 * Runs a list of asynchronous works and reports once when all of them have completed.
 */
public interface IAsyncWorkAgent {

	/**
	 * The input of one work; subclasses add the fields they need.
	 */
	class WorkParameter {
	}

	/**
	 * The outcome of one work; subclasses add the fields they need.
	 */
	class WorkResult {
		private boolean successful;

		public boolean isSuccessful() {
			return successful;
		}

		public void setSuccessful(boolean successful) {
			this.successful = successful;
		}
	}

	/**
	 * One work: a name, its parameter and the result that the worker fills in.
	 */
	class Work {
		private String name;
		private WorkParameter parameter;
		private WorkResult result;

		public Work(String name, WorkParameter parameter, WorkResult result) {
			this.name = name;
			this.parameter = parameter;
			this.result = result;
		}

		public String getName() {
			return name;
		}

		public WorkParameter getParameter() {
			return parameter;
		}

		public WorkResult getResult() {
			return result;
		}
	}

	/**
	 * Does one work and calls completeCallback once when it has finished, successfully or not.
	 */
	interface IWorker {
		void doWork(Work work, IWorkCompleteCallback completeCallback);
	}

	interface IWorkCompleteCallback {
		void onWorkCompleted();
	}

	/**
	 * Hands each work of the list to the worker, and calls completeCallback once after every work
	 * has completed (at once for an empty list).
	 */
	void startWorking(List<Work> workList, IWorker worker, IWorkCompleteCallback completeCallback);
}
