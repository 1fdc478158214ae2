/*
 * Selectable filler shapes; generateShape handles BOX through its default branch.
 */
package com.valmerio.builder.machine.filler;

public enum FillerShapeType {
	BOX,
	CYLINDER,
	PYRAMID
}
