package com.ca.arcserve.edge.app.base.ui.client.common.asyncworkagent;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates work agents.
 */
public class AsyncWorkAgentFactory {

	/**
	 * An agent that starts all works at once, without waiting for one to finish before the next.
	 */
	public static IAsyncWorkAgent createConcurrentAsyncWorkAgent() {
		return new ConcurrentAsyncWorkAgent();
	}

	private static class ConcurrentAsyncWorkAgent implements IAsyncWorkAgent {

		public void startWorking(List<Work> workList, IWorker worker, final IWorkCompleteCallback completeCallback) {
			final List<Work> works = new ArrayList<Work>(workList);
			if (works.isEmpty()) {
				completeCallback.onWorkCompleted();
				return;
			}

			final int[] remaining = new int[] { works.size() };
			for (Work work : works) {
				worker.doWork(work, new IWorkCompleteCallback() {
					private boolean completed = false;

					public void onWorkCompleted() {
						// A work counts once, even if its worker reports completion twice.
						if (completed) {
							return;
						}
						completed = true;
						remaining[0]--;
						if (remaining[0] == 0) {
							completeCallback.onWorkCompleted();
						}
					}
				});
			}
		}
	}
}
