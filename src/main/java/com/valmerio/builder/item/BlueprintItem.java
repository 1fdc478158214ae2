/*
 * Implements the blueprint item. On the client, two right-clicks on blocks with the same hand pick
 * two corners and open a naming screen; sneaking, or using an item that already holds a blueprint,
 * discards the pending corner. The corner between clicks is kept in BlueprintSelectionClientState.
 * Inventory ticks set or remove a custom model data float of 1.0 to match whether a blueprint
 * component is stored. The name and tooltip read the stored name, size and non-air block count.
 */
package com.valmerio.builder.item;

import com.valmerio.builder.blueprint.BlueprintComponent;
import com.valmerio.builder.client.BlueprintClientHooks;
import com.valmerio.builder.client.state.BlueprintSelectionClientState;
import com.valmerio.builder.registry.ModDataComponents;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public final class BlueprintItem extends Item {
    public BlueprintItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Without a player there is no UUID to key a selection on, so the use reports success and
        // does nothing.
        if (context.getPlayer() == null) {
            return InteractionResult.SUCCESS;
        }

        // The server side never acts, because all selection state is client-only.
        if (!context.getLevel().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // An item that already holds a blueprint never starts a selection; using it only discards
        // any pending corner.
        if (context.getItemInHand().get(ModDataComponents.BLUEPRINT.get()) != null) {
            BlueprintSelectionClientState.clear(context.getPlayer());
            return InteractionResult.SUCCESS;
        }

        // Secondary use (sneaking) cancels a half-made selection.
        if (context.getPlayer().isSecondaryUseActive()) {
            BlueprintSelectionClientState.clear(context.getPlayer());
            return InteractionResult.SUCCESS;
        }

        BlockPos clickedPos = context.getClickedPos();

        // First click stores a corner; the second click in the same hand opens the naming screen.
        if (!BlueprintSelectionClientState.hasSelection(context.getPlayer(), context.getHand())) {
            // A selection begun in the other hand counts as absent, so clicking with this hand
            // replaces it and restarts from this block.
            BlueprintSelectionClientState.beginSelection(context.getPlayer(), context.getHand(), clickedPos);
            return InteractionResult.SUCCESS;
        }

        // This branch does not clear the stored corner itself.
        BlueprintClientHooks.openNamingScreen(
                context.getPlayer(),
                context.getHand(),
                BlueprintSelectionClientState.firstCorner(context.getPlayer()),
                clickedPos
        );

        return InteractionResult.SUCCESS;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        super.inventoryTick(stack, level, entity, slot);

        boolean hasBlueprint = stack.get(ModDataComponents.BLUEPRINT.get()) != null;
        CustomModelData customModelData = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        // Comparing through Float.equals avoids unboxing, so a missing first float counts as not
        // filled instead of throwing.
        boolean hasFilledModelData = customModelData != null && Float.valueOf(1.0F).equals(customModelData.getFloat(0));

        // Keeps the filled model in sync with whether a blueprint is stored.
        if (hasBlueprint && !hasFilledModelData) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(
                    List.of(1.0F),
                    List.of(),
                    List.of(),
                    List.of()
            ));
        } else if (!hasBlueprint && customModelData != null) {
            // Any custom model data is removed from an empty blueprint, not only the 1.0 marker.
            stack.remove(DataComponents.CUSTOM_MODEL_DATA);
        }
    }

    @Override
    public Component getName(ItemStack stack) {
        String blueprintName = stack.get(ModDataComponents.BLUEPRINT_NAME.get());
        // A blank stored name is treated the same as no name, falling through to the default
        // names.
        if (blueprintName != null && !blueprintName.isBlank()) {
            return Component.literal(blueprintName);
        }

        // The default name depends only on whether a blueprint component is present.
        return stack.get(ModDataComponents.BLUEPRINT.get()) == null
                ? Component.translatable("item.valmerio_builder.blank_blueprint")
                : Component.translatable("item.valmerio_builder.blueprint");
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            TooltipContext context,
            TooltipDisplay tooltipDisplay,
            Consumer<Component> tooltipAdder,
            TooltipFlag tooltipFlag
    ) {
        String blueprintName = stack.get(ModDataComponents.BLUEPRINT_NAME.get());
        if (blueprintName != null && !blueprintName.isBlank()) {
            tooltipAdder.accept(Component.translatable("item.valmerio_builder.blueprint.custom_name", blueprintName));
        }

        BlueprintComponent blueprint = stack.get(ModDataComponents.BLUEPRINT.get());
        // Size shows the X, Y and Z extents, followed by a second line with the count of non-air
        // blocks.
        if (blueprint != null) {
            tooltipAdder.accept(Component.translatable(
                    "item.valmerio_builder.blueprint.size",
                    blueprint.sizeX(),
                    blueprint.sizeY(),
                    blueprint.sizeZ()
            ));
            tooltipAdder.accept(Component.translatable(
                    "item.valmerio_builder.blueprint.blocks",
                    blueprint.nonAirCount()
            ));
        }
    }
}
