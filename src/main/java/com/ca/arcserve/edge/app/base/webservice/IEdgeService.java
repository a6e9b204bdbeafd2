package com.ca.arcserve.edge.app.base.webservice;

/**
 * The base web service of the Edge console. BaseServiceImpl.getService returns it.
 */
public interface IEdgeService
{
}
