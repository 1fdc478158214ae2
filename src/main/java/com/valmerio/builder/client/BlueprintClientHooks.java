/*
 * Client-side reaction to finishing a blueprint selection: plays a local sound at the player right
 * away, then schedules the naming screen on the client thread.
 */
package com.valmerio.builder.client;

import com.valmerio.builder.client.screen.BlueprintNamingScreen;
import com.valmerio.builder.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public final class BlueprintClientHooks {
    private BlueprintClientHooks() {
    }

    public static void openNamingScreen(Player player, InteractionHand hand, BlockPos firstCorner, BlockPos secondCorner) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null) {
            minecraft.level.playLocalSound(player.getX(), player.getY(), player.getZ(),
                    ModSounds.BLUEPRINT_MADE.get(), SoundSource.PLAYERS, 0.9F, 1.0F, false);
        }
        // The screen opens in a later task, so the check is repeated then; if the local player
        // changed or the level unloaded meanwhile, nothing opens.
        minecraft.execute(() -> {
            if (minecraft.player == player && minecraft.level != null) {
                minecraft.setScreen(new BlueprintNamingScreen(player, hand, firstCorner, secondCorner));
            }
        });
    }
}
