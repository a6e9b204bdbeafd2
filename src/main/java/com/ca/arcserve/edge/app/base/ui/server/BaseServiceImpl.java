package com.ca.arcserve.edge.app.base.ui.server;

// SKELETON: to be filled by its owner
public class BaseServiceImpl {
}
