/*
 * Three horizontal alignments for column content; TableColumn defaults to LEFT.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.present;

public enum HorizAlignment
{
	LEFT,
	CENTER,
	RIGHT
}
