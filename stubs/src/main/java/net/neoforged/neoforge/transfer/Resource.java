// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.Resource, written for this mod; not the real one.
package net.neoforged.neoforge.transfer;

/** Something that can be moved in amounts, such as an item. */
public interface Resource {
    boolean isEmpty();
}
