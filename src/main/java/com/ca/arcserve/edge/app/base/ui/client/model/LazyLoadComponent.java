package com.ca.arcserve.edge.app.base.ui.client.model;

// SKELETON: to be filled by its owner
public class LazyLoadComponent {
}
