/*
 * Lists the reasons a machine may be stalled, each carrying the translation key used to display
 * it; NONE means nothing is blocking.
 */
package com.valmerio.builder.machine;

public enum MachineBlockedReason {
    NONE("menu.valmerio_builder.blocked.none"),
    NO_BLUEPRINT("menu.valmerio_builder.blocked.no_blueprint"),
    NO_PATTERN("menu.valmerio_builder.blocked.no_pattern"),
    NO_MATERIALS("menu.valmerio_builder.blocked.no_materials"),
    INSUFFICIENT_FE("menu.valmerio_builder.blocked.no_energy"),
    TARGET_BLOCKED("menu.valmerio_builder.blocked.target_blocked"),
    PENDING_IMPACT("menu.valmerio_builder.blocked.pending_impact");

    /**
     * Fixed per constant and returned unchanged by translationKey.
     */
    private final String translationKey;

    MachineBlockedReason(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
