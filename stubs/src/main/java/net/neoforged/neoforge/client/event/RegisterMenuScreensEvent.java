// Plain stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterMenuScreensEvent, written for this mod; not the real one.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

/** Posted on the client's mod bus once, for mods to bind screens to their menu types. */
public final class RegisterMenuScreensEvent extends Event {
    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
        MenuScreens.ScreenConstructor<M, U> constructor) {
        MenuScreens.register(type, constructor);
    }
}
