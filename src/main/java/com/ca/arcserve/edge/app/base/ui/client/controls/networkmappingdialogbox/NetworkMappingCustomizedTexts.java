package com.ca.arcserve.edge.app.base.ui.client.controls.networkmappingdialogbox;

// SKELETON: to be filled by its owner
public class NetworkMappingCustomizedTexts {
}
