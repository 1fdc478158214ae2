/*
 * The four states a machine reports: idle, running, blocked or complete.
 */
package com.valmerio.builder.machine;

public enum MachineStatus {
    IDLE,
    RUNNING,
    BLOCKED,
    COMPLETE
}
