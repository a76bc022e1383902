/*
 * Outcome reported to the update callback after a version check.
 */
package com.jalratix.newprop.liandongTest.version;

public enum UpdateType {
	UPDATE, UPDATE_FORCE, NONE
}
