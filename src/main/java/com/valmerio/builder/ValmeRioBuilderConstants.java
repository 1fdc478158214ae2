/*
 * Holds shared numeric and string constants in a class that cannot be instantiated; of these, only
 * MAX_BLUEPRINT_VOLUME is read by the code here, where BlueprintCapture checks regions against it.
 */
package com.valmerio.builder;

public final class ValmeRioBuilderConstants {
    public static final String NETWORK_VERSION = "1";

    public static final int MACHINE_SLOT_COUNT = 28;
    public static final int SPECIAL_SLOT = 0;

    public static final int FE_CAPACITY = 48_000;
    public static final int FE_PER_TICK_MAX = 300;
    public static final int FE_PER_OPERATION = 1_200;
    public static final int OPERATION_TRAVEL_TICKS = 8;

    /**
     * Upper bound on sizeX*sizeY*sizeZ of a captured region; 16,384 allows, for example, a 32 by
     * 16 by 32 box.
     */
    public static final int MAX_BLUEPRINT_VOLUME = 16_384;
    public static final int MAX_MACHINE_OFFSET = 64;
    public static final int MAX_FILLER_DIMENSION = 64;

    public static final int DEBUG_ENERGY_DEFAULT_RATE = 60;
    public static final int DEBUG_ENERGY_MAX_RATE = 20_000;

    private ValmeRioBuilderConstants() {
    }
}
