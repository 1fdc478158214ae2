/*
 * Chooses between placing the pattern block over the shape or erasing it.
 */
package com.valmerio.builder.machine.filler;

public enum FillerMode {
	FILL,
	ERASE
}
