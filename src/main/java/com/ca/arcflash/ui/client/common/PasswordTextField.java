package com.ca.arcflash.ui.client.common;

// SKELETON: to be filled by its owner
public class PasswordTextField {
}
