// Plain stand-in for NeoForge's net.neoforged.api.distmarker.Dist, written for this mod; not the real one.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
