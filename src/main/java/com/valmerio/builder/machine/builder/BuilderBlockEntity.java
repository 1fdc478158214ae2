/*
 * Turns the blueprint in the special slot into placement steps for the shared placement-machine
 * base, applying a player-set rotation and offset to every non-air block. setTransform changes
 * those two values and invalidates the plan, buildPlan rebuilds the ordered step list from the
 * blueprint, and processStep hands each step to the base class's placement operation.
 * buildMaterialSummary takes the same plan and counts the blocks that still differ from the world.
 * It compares those counts with items in the machine's own slots and in neighbouring item
 * handlers, and reports only shortages. Turns and offset are saved to disk and sent in client
 * updates under the same keys.
 */
package com.valmerio.builder.machine.builder;

import com.valmerio.builder.ValmeRioBuilderConstants;
import com.valmerio.builder.blueprint.BlueprintComponent;
import com.valmerio.builder.builder.BuilderMaterialSummary;
import com.valmerio.builder.builder.MaterialLine;
import com.valmerio.builder.item.BlueprintItem;
import com.valmerio.builder.machine.AbstractPlacementMachineBlockEntity;
import com.valmerio.builder.machine.MachineBlockedReason;
import com.valmerio.builder.machine.PlacementStep;
import com.valmerio.builder.machine.StructureTransform;
import com.valmerio.builder.menu.BuilderMenu;
import com.valmerio.builder.registry.ModBlockEntities;
import com.valmerio.builder.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.item.ItemResource;

public final class BuilderBlockEntity extends AbstractPlacementMachineBlockEntity {
	/**
	 * Player rotation in quarter turns, kept in 0..3 by setTransform.
	 */
	private int quarterTurns;
	/**
	 * Structure shift; setTransform keeps each axis within plus or minus MAX_MACHINE_OFFSET.
	 */
	private BlockPos offset = BlockPos.ZERO;

	public BuilderBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.BUILDER.get(), pos, state);
	}

	@Override
	public int getQuarterTurns() {
		return quarterTurns;
	}

	@Override
	public BlockPos getOffset() {
		return offset;
	}

	public void setTransform(int quarterTurns, BlockPos offset) {
		// floorMod keeps negative input in range: -1 becomes 3 and 5 becomes 1.
		int clampedTurns = Math.floorMod(quarterTurns, 4);
		BlockPos clampedOffset = new BlockPos(clamp(offset.getX()), clamp(offset.getY()), clamp(offset.getZ()));
		// The clamped values are compared, so an out-of-range request that clamps to the current
		// setting leaves the plan untouched.
		if (this.quarterTurns == clampedTurns && this.offset.equals(clampedOffset)) {
			return;
		}

		this.quarterTurns = clampedTurns;
		this.offset = clampedOffset;
		invalidatePlan(true);
	}

	public ItemStack getBlueprintStack() {
		return inventory.getStackInSlot(ValmeRioBuilderConstants.SPECIAL_SLOT);
	}

	public BlueprintComponent getBlueprint() {
		return getBlueprintStack().get(ModDataComponents.BLUEPRINT.get());
	}

	@Override
	protected List<PlacementStep> buildPlan() {
		BlueprintComponent blueprint = getBlueprint();
		if (blueprint == null || blueprint.isEmpty()) {
			return List.of();
		}

		// Capacity matches the count of non-air cells, the only ones that become steps.
		List<PlacementStep> steps = new ArrayList<>(blueprint.nonAirCount());
		StructureTransform transform = getTransform();
		for (int index = 0; index < blueprint.volume(); index++) {
			var state = blueprint.stateAt(index);
			if (state.isAir()) {
				continue;
			}

			// Each position is rotated and offset, and the state is rotated to match, so
			// directional blocks turn with the structure.
			BlockPos transformedPos = transform.transform(blueprint.relativePos(index));
			steps.add(new PlacementStep(transformedPos, transform.rotate(state), blueprint.metadataAt(index)));
		}

		steps.sort(BOTTOM_UP);
		return steps;
	}

	@Override
	protected ProgressResult processStep(PlacementStep step) {
		return startPlacementOperation(step);
	}

	/**
	 * Air targets never count; otherwise any state difference counts, so the right block with
	 * different properties, such as another facing, still needs placing.
	 */
	static boolean requiresPlacement(BlockState currentState, BlockState desiredState) {
		return !desiredState.isAir() && !currentState.equals(desiredState);
	}

	/**
	 * Pairs each required item with its available count (0 when absent), drops items already
	 * covered, and sorts by shortage descending, then by registry identifier. Example: stone
	 * needing 10 with 4 on hand (short 6) comes before glass needing 3 with none (short 3).
	 */
	static List<MaterialLine> buildShortageLines(Map<Item, Integer> required, Map<Item, Integer> available) {
		return required.entrySet().stream()
				.map(entry -> new MaterialLine(entry.getKey(), entry.getValue(), available.getOrDefault(entry.getKey(), 0)))
				.filter(line -> line.available() < line.required())
				.sorted((left, right) -> {
					int shortageCompare = Integer.compare(right.required() - right.available(), left.required() - left.available());
					if (shortageCompare != 0) {
						return shortageCompare;
					}

					return left.item().builtInRegistryHolder().key().identifier()
							.compareTo(right.item().builtInRegistryHolder().key().identifier());
				})
				.toList();
	}

	@Override
	protected MachineBlockedReason emptyPlanReason() {
		BlueprintComponent blueprint = getBlueprint();
		return blueprint == null || blueprint.isEmpty() ? MachineBlockedReason.NO_BLUEPRINT : MachineBlockedReason.NONE;
	}

	@Override
	protected boolean isItemValid(int slot, ItemStack stack) {
		// The special slot takes only blueprints; every other slot takes any block item.
		if (slot == ValmeRioBuilderConstants.SPECIAL_SLOT) {
			return stack.getItem() instanceof BlueprintItem;
		}

		return stack.getItem() instanceof BlockItem;
	}

	public BuilderMaterialSummary buildMaterialSummary() {
		// Without a level there is no world to compare against, so the summary is empty.
		if (level == null) {
			return new BuilderMaterialSummary(List.of());
		}

		Map<Item, Integer> required = new HashMap<>();
		BlockPos origin = targetWorldOrigin();
		// A dirty plan is rebuilt here for counting only; the result stays local and is not
		// written to cachedPlan.
		List<PlacementStep> plan = planDirty ? buildPlan() : cachedPlan;
		for (PlacementStep step : plan) {
			BlockState desiredState = step.state();
			Item item = desiredState.getBlock().asItem();
			// Blocks with no item form cannot be supplied, so they add no requirement.
			if (item == Items.AIR) {
				continue;
			}

			// One item is needed per position whose current world state differs from the planned
			// state.
			BlockState currentState = level.getBlockState(origin.offset(step.relativePos()));
			if (requiresPlacement(currentState, desiredState)) {
				required.merge(item, 1, Integer::sum);
			}
		}

		Map<Item, Integer> available = new HashMap<>();
		// Stacks from slot 1 onward are summed per item, so two stacks of 64 count as 128.
		for (int slot = 1; slot < inventory.getSlots(); slot++) {
			ItemStack stack = inventory.getStackInSlot(slot);
			if (!stack.isEmpty()) {
				available.merge(stack.getItem(), stack.getCount(), Integer::sum);
			}
		}

		// Neighbour handlers add to the same totals; a missing cache or capability is skipped
		// rather than failing the summary.
		neighborItemCaches.values().forEach(cache -> {
			if (cache == null) {
				return;
			}

			var handler = cache.getCapability();
			if (handler == null) {
				return;
			}

			for (int handlerSlot = 0; handlerSlot < handler.size(); handlerSlot++) {
				ItemResource resource = handler.getResource(handlerSlot);
				if (!resource.isEmpty()) {
					available.merge(resource.getItem(), handler.getAmountAsInt(handlerSlot), Integer::sum);
				}
			}
		});

		return new BuilderMaterialSummary(buildShortageLines(required, available));
	}

	@Override
	protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
		return new BuilderMenu(containerId, inventory, this);
	}

	public Component getDisplayName() {
		return Component.translatable("block.valmerio_builder.builder");
	}

	@Override
	protected void saveMachineData(ValueOutput output) {
		output.putInt("quarter_turns", quarterTurns);
		// The offset is stored as BlockPos's packed long and read back with BlockPos.of.
		output.putLong("offset", offset.asLong());
	}

	@Override
	protected void saveClientUpdateData(CompoundTag tag) {
		tag.putInt("quarter_turns", quarterTurns);
		tag.putLong("offset", offset.asLong());
	}

	@Override
	protected void loadMachineData(ValueInput input) {
		// Missing keys fall back to no rotation and a zero offset.
		quarterTurns = input.getInt("quarter_turns").orElse(0);
		offset = BlockPos.of(input.getLong("offset").orElse(0L));
	}

	/**
	 * Oversized input is pinned to the bound rather than rejected.
	 */
	private static int clamp(int value) {
		return Math.max(-ValmeRioBuilderConstants.MAX_MACHINE_OFFSET, Math.min(ValmeRioBuilderConstants.MAX_MACHINE_OFFSET, value));
	}
}
