// Plain stand-in for NeoForge's net.neoforged.fml.loading.FMLEnvironment, written for this mod; not the real one.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }

    /** The side this game runs as, chosen by the loader. */
    public static Dist getDist() {
        return dist;
    }
}
