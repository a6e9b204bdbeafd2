package com.ca.arcserve.edge.app.base.ui.client.common.asyncworkagent;

// SKELETON: to be filled by its owner
public interface IAsyncWorkAgent {
}
