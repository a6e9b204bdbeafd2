package com.ca.arcserve.edge.app.base.webservice;

// SKELETON: to be filled by its owner
public interface IEdgeService {
}
