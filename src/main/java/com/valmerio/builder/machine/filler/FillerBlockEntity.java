/*
 * Places or erases a generated box, cylinder or pyramid in front of the machine, using the block
 * in the special slot as the fill pattern. setConfiguration clamps and stores shape, mode,
 * dimensions, player turns and offset, then invalidates the plan. buildPlan generates shape-local
 * positions and maps them through the transform made from the facing plus the player's turns. It
 * orders them bottom-up for filling or top-down for erasing. processStep starts an erase or a
 * placement for each step, and blocks with NO_PATTERN when fill mode has no block to place. All
 * five settings are saved and sent to clients under matching keys.
 */
package com.valmerio.builder.machine.filler;

import com.valmerio.builder.ValmeRioBuilderConstants;
import com.valmerio.builder.machine.AbstractPlacementMachineBlockEntity;
import com.valmerio.builder.machine.MachineBlockedReason;
import com.valmerio.builder.machine.PlacementStep;
import com.valmerio.builder.machine.StructureTransform;
import com.valmerio.builder.menu.FillerMenu;
import com.valmerio.builder.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class FillerBlockEntity extends AbstractPlacementMachineBlockEntity {
	/**
	 * Handed to startEraseOperation as the visual state for every step in ERASE mode.
	 */
	private static final BlockState ERASE_VISUAL_STATE = Blocks.RED_CONCRETE.defaultBlockState();

	private FillerShapeType shape = FillerShapeType.BOX;
	private FillerMode mode = FillerMode.FILL;
	/**
	 * Default 5 by 5 by 5; setConfiguration keeps each axis between 1 and MAX_FILLER_DIMENSION.
	 */
	private BlockPos dimensions = new BlockPos(5, 5, 5);
	/**
	 * Player turns only, 0..3 after setConfiguration; the facing's own turns are added in
	 * getTransform.
	 */
	private int quarterTurns;
	private BlockPos offset = BlockPos.ZERO;

	public FillerBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.FILLER.get(), pos, state);
	}

	@Override
	public int getQuarterTurns() {
		return quarterTurns;
	}

	@Override
	public BlockPos getOffset() {
		return offset;
	}

	/**
	 * The facing's base turns put the shape in front of the machine for every facing; the player's
	 * own turns, which the menu shows and sends, add to them.
	 */
	@Override
	public StructureTransform getTransform() {
		// Example: facing NORTH (2 base turns) with 1 player turn passes 3 to StructureTransform.
		return new StructureTransform(baseQuarterTurns() + quarterTurns, offset);
	}

	@Override
	public BlockPos targetWorldOrigin() {
		// The shape origin corner is the outer side corner of the machine's active function face.
		Direction facing = getFacing();
		// After computeTargetOrigin applies the offset, one more step toward the facing's
		// clockwise side reaches that corner.
		return AbstractPlacementMachineBlockEntity.computeTargetOrigin(worldPosition, facing, getOffset())
				.relative(facing.getClockWise());
	}

	public FillerShapeType getShape() {
		return shape;
	}

	public FillerMode getMode() {
		return mode;
	}

	public BlockPos getDimensions() {
		return dimensions;
	}

	public void setConfiguration(FillerShapeType shape, BlockPos dimensions, int quarterTurns, BlockPos offset,
			FillerMode mode) {
		// Each axis is clamped to 1..MAX_FILLER_DIMENSION, so 0 or a negative size becomes 1.
		BlockPos clampedDimensions = new BlockPos(
				clampDimension(dimensions.getX()),
				clampDimension(dimensions.getY()),
				clampDimension(dimensions.getZ()));
		BlockPos clampedOffset = new BlockPos(
				clampOffset(offset.getX()),
				clampOffset(offset.getY()),
				clampOffset(offset.getZ()));
		int clampedTurns = Math.floorMod(quarterTurns, 4);

		// Only a real change invalidates the plan; since clamped values are compared, a request
		// that clamps to the current settings is ignored.
		if (this.shape == shape
				&& this.mode == mode
				&& this.dimensions.equals(clampedDimensions)
				&& this.quarterTurns == clampedTurns
				&& this.offset.equals(clampedOffset)) {
			return;
		}

		this.shape = shape;
		this.mode = mode;
		this.dimensions = clampedDimensions;
		this.quarterTurns = clampedTurns;
		this.offset = clampedOffset;
		invalidatePlan(true);
	}

	public ItemStack getPatternStack() {
		return inventory.getStackInSlot(ValmeRioBuilderConstants.SPECIAL_SLOT);
	}

	public List<BlockPos> getShapePositions() {
		return generateShape(shape, dimensions);
	}

	@Override
	protected List<PlacementStep> buildPlan() {
		StructureTransform transform = getTransform();
		// One state serves the whole shape; a non-block pattern yields air, which processStep
		// turns into a NO_PATTERN block in fill mode.
		BlockState fillState = resolvePatternState(getPatternStack());
		List<PlacementStep> steps = new ArrayList<>();
		for (BlockPos relativePos : getShapePositions()) {
			steps.add(new PlacementStep(transform.transform(relativePos), fillState, null));
		}

		// Erasing runs top-down and filling bottom-up, using the base class comparators.
		steps.sort(mode == FillerMode.ERASE ? TOP_DOWN : BOTTOM_UP);
		return steps;
	}

	@Override
	protected ProgressResult processStep(PlacementStep step) {
		if (mode == FillerMode.ERASE) {
			// Erase ignores the step's own state, so it runs even with no pattern in the slot.
			return startEraseOperation(step, ERASE_VISUAL_STATE);
		}

		// An air fill state means the pattern slot holds no block item; the machine stops rather
		// than placing air.
		if (step.state().isAir()) {
			blockedReason = MachineBlockedReason.NO_PATTERN;
			return ProgressResult.BLOCKED;
		}

		return startPlacementOperation(step);
	}

	@Override
	protected MachineBlockedReason emptyPlanReason() {
		// Only fill mode needs a pattern; an empty plan in erase mode reports NONE.
		return mode == FillerMode.FILL && resolvePatternState(getPatternStack()).isAir()
				? MachineBlockedReason.NO_PATTERN
				: MachineBlockedReason.NONE;
	}

	@Override
	protected boolean isItemValid(int slot, ItemStack stack) {
		// Every slot, the pattern slot included, accepts any block item.
		return stack.getItem() instanceof BlockItem;
	}

	@Override
	protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
		return new FillerMenu(containerId, inventory, this);
	}

	public Component getDisplayName() {
		return Component.translatable("block.valmerio_builder.filler");
	}

	@Override
	protected void saveMachineData(ValueOutput output) {
		output.putString("shape", shape.name());
		output.putString("mode", mode.name());
		output.putLong("dimensions", dimensions.asLong());
		output.putInt("quarter_turns", quarterTurns);
		output.putLong("offset", offset.asLong());
	}

	@Override
	protected void saveClientUpdateData(CompoundTag tag) {
		tag.putString("shape", shape.name());
		tag.putString("mode", mode.name());
		tag.putLong("dimensions", dimensions.asLong());
		tag.putInt("quarter_turns", quarterTurns);
		tag.putLong("offset", offset.asLong());
	}

	@Override
	protected void loadMachineData(ValueInput input) {
		// A missing key falls back to BOX or FILL; valueOf throws IllegalArgumentException if a
		// stored name matches no constant.
		shape = FillerShapeType.valueOf(input.getString("shape").orElse(FillerShapeType.BOX.name()));
		mode = FillerMode.valueOf(input.getString("mode").orElse(FillerMode.FILL.name()));
		// A missing key decodes to 0,0,0, which generateShape raises to a single 1 by 1 by 1 cell.
		dimensions = BlockPos.of(input.getLong("dimensions").orElse(0L));
		quarterTurns = input.getInt("quarter_turns").orElse(0);
		offset = BlockPos.of(input.getLong("offset").orElse(0L));
	}

	/**
	 * Returns shape-local positions inside the box from 0,0,0 to dimensions minus one, listed
	 * layer by layer from y = 0, then by z, then by x.
	 */
	private static List<BlockPos> generateShape(FillerShapeType shape, BlockPos dimensions) {
		List<BlockPos> positions = new ArrayList<>();
		// Sizes below 1 are raised to 1 here because dimensions read from disk are not clamped.
		int xSize = Math.max(1, dimensions.getX());
		int ySize = Math.max(1, dimensions.getY());
		int zSize = Math.max(1, dimensions.getZ());
		switch (shape) {
			case CYLINDER: {
				// Elliptical cross-section inscribed in the x/z bounds, extruded along y.
				double radiusX = xSize / 2.0;
				double radiusZ = zSize / 2.0;
				// For even sizes the center falls between cells. Example 5 by 5: radius 2.5 and
				// center 2; corner (0,0) scores 0.64 + 0.64 = 1.28 and is left out, while edge
				// middle (0,2) scores 0.64 and is kept.
				double centerX = (xSize - 1) / 2.0;
				double centerZ = (zSize - 1) / 2.0;
				for (int y = 0; y < ySize; y++) {
					for (int z = 0; z < zSize; z++) {
						for (int x = 0; x < xSize; x++) {
							double dx = (x - centerX) / Math.max(0.5, radiusX);
							double dz = (z - centerZ) / Math.max(0.5, radiusZ);
							if (dx * dx + dz * dz <= 1.0) {
								positions.add(new BlockPos(x, y, z));
							}
						}
					}
				}
				break;
			}
			case PYRAMID: {
				// Each layer shrinks by one block on every side until it vanishes.
				int maxShrink = (Math.max(xSize, zSize) + 1) / 2;
				for (int y = 0; y < ySize; y++) {
					int shrink = Math.min(y, maxShrink);
					int minX = shrink;
					int maxX = xSize - shrink;
					int minZ = shrink;
					int maxZ = zSize - shrink;
					// The narrower axis can run out first: for 6 by 2, layer 1 has minZ 1 and maxZ
					// 1 and adds nothing.
					if (minX < maxX && minZ < maxZ) {
						for (int z = minZ; z < maxZ; z++) {
							for (int x = minX; x < maxX; x++) {
								positions.add(new BlockPos(x, y, z));
							}
						}
					}
				}
				break;
			}
			// BOX lands here and fills every cell, x times y times z positions.
			default:
				for (int y = 0; y < ySize; y++) {
					for (int z = 0; z < zSize; z++) {
						for (int x = 0; x < xSize; x++) {
							positions.add(new BlockPos(x, y, z));
						}
					}
				}
				break;
		}
		return positions;
	}

	private int baseQuarterTurns() {
		// SOUTH is the unrotated case; UP and DOWN fall through to 0.
		return switch (getFacing()) {
			case SOUTH -> 0;
			case WEST -> 1;
			case NORTH -> 2;
			case EAST -> 3;
			default -> 0;
		};
	}

	/**
	 * The pattern becomes the block's default state; anything that is not a block item gives air.
	 */
	public static BlockState resolvePatternState(ItemStack stack) {
		if (stack.getItem() instanceof BlockItem blockItem) {
			return blockItem.getBlock().defaultBlockState();
		}

		return Blocks.AIR.defaultBlockState();
	}

	private static int clampDimension(int value) {
		// Zero or negative sizes become 1; larger ones stop at MAX_FILLER_DIMENSION.
		return Math.max(1, Math.min(ValmeRioBuilderConstants.MAX_FILLER_DIMENSION, value));
	}

	/**
	 * Same range as the builder's offset clamp, plus or minus MAX_MACHINE_OFFSET per axis.
	 */
	private static int clampOffset(int value) {
		return Math.max(-ValmeRioBuilderConstants.MAX_MACHINE_OFFSET, Math.min(ValmeRioBuilderConstants.MAX_MACHINE_OFFSET, value));
	}
}
