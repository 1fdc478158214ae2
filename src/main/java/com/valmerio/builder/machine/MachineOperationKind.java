/*
 * The two kinds of machine operation, PLACE and ERASE, carried by each pending operation.
 */
package com.valmerio.builder.machine;

public enum MachineOperationKind {
    PLACE,
    ERASE
}
