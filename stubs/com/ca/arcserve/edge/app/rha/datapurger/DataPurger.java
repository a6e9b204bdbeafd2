package com.ca.arcserve.edge.app.rha.datapurger;

// SKELETON: to be filled by its owner
public class DataPurger {
}
