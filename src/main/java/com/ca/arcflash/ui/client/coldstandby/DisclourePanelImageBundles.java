package com.ca.arcflash.ui.client.coldstandby;

// SKELETON: to be filled by its owner
public class DisclourePanelImageBundles {
}
