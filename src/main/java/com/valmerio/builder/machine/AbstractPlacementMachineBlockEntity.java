/*
 * Runs a build machine on the server that works through a subclass-built list of placement steps,
 * launching one delayed block operation at a time. Each tick it first lands any operation that is
 * due, rebuilds the plan when flagged, banks energy into a work accumulator, and then scans the
 * steps until one starts a PLACE or ERASE that lands after a fixed travel time. Materials come
 * from inventory slots from 1 upward, then from neighbouring item handlers, and drops from
 * replaced blocks go back into the inventory or onto the ground. Status, blocked reason and
 * progress are saved and sent to clients, and they drive the looping operating sound and the
 * completion sound. Subclasses supply the plan, step handling, slot rules, the menu and extra
 * saved data.
 */
package com.valmerio.builder.machine;

import com.mojang.serialization.Codec;
import com.valmerio.builder.ValmeRioBuilderConstants;
import com.valmerio.builder.blueprint.BlueprintMetadata;
import com.valmerio.builder.blueprint.SignMetadata;
import com.valmerio.builder.network.payload.MachineOperationEffectS2CPayload;
import com.valmerio.builder.registry.ModSounds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public abstract class AbstractPlacementMachineBlockEntity extends BlockEntity implements MenuProvider {
  /**
   * Orders steps by relative Y ascending, then Z, then X; for example (5,0,5) comes before (0,1,0)
   * because its Y is lower.
   */
  protected static final Comparator<PlacementStep> BOTTOM_UP = Comparator
    .comparingInt((PlacementStep step) -> step.relativePos().getY())
    .thenComparingInt(step -> step.relativePos().getZ())
    .thenComparingInt(step -> step.relativePos().getX());
  /**
   * reversed() is applied before the thenComparing calls, so only Y descends; ties on Y are still
   * broken by ascending Z, then ascending X.
   */
  protected static final Comparator<PlacementStep> TOP_DOWN = Comparator
    .comparingInt((PlacementStep step) -> step.relativePos().getY())
    .reversed()
    .thenComparingInt(step -> step.relativePos().getZ())
    .thenComparingInt(step -> step.relativePos().getX());
  /**
   * Energy and accumulator changes are persisted at most once per this many game ticks, unless a
   * status or reason change in the same tick forces a save.
   */
  private static final long VOLATILE_STATE_SAVE_INTERVAL_TICKS = 40L;

  /**
   * Slot 0 is left out of every material search and recovery insert in this class, which all start
   * at index 1.
   */
  protected final MachineInventoryHandler inventory;
  protected final RangedItemHandlerView automationInventory;
  protected final MachineEnergyStorage energy;

  /**
   * FE already taken out of storage and held for the next operation; a single draw can push it
   * past one operation's cost, and the surplus stays for later.
   */
  protected int workAccumulatorFe;
  /**
   * Bumped on each preview-changing invalidation and sent to clients, so a client can tell when
   * its preview must be redrawn.
   */
  protected int previewRevision;
  /**
   * Starts true so the first server tick builds the plan; loading sets it again because the plan
   * itself is never saved.
   */
  protected boolean planDirty = true;
  protected List<PlacementStep> cachedPlan = List.of();
  /**
   * Index one past the step that last started an operation; the tick loop still scans from step 0,
   * and the cursor feeds the operating-sound check and is saved and synced.
   */
  protected int planCursor;
  protected MachineStatus status = MachineStatus.IDLE;
  protected MachineBlockedReason blockedReason = MachineBlockedReason.NONE;
  /**
   * At most one operation is in flight; while it is set, serverTick starts nothing new.
   */
  @Nullable protected PendingMachineOperation pendingOperation;
  /**
   * One cache per side, created lazily on the server and queried from the side facing this
   * machine.
   */
  protected final EnumMap<Direction, BlockCapabilityCache<ResourceHandler<ItemResource>, Direction>> neighborItemCaches = new EnumMap<>(Direction.class);
  /**
   * Game tick from which the operating loop may play again; -1 means none is scheduled, so it
   * plays at once.
   */
  private long nextOperatingSoundTick = -1L;
  private boolean volatileStateDirty;
  /**
   * Starting one interval in the past makes the first throttled save pass at any game time of 0 or
   * more, since gameTime - (-40) >= 40.
   */
  private long lastVolatileStateSaveTick = -VOLATILE_STATE_SAVE_INTERVAL_TICKS;

  protected AbstractPlacementMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
    super(type, pos, blockState);
    // Inventory changes route to onInventoryChanged and insert checks to the subclass isItemValid.
    this.inventory = new MachineInventoryHandler(ValmeRioBuilderConstants.MACHINE_SLOT_COUNT, this::onInventoryChanged, this::isItemValid);
    this.automationInventory = new RangedItemHandlerView(this.inventory, 1, ValmeRioBuilderConstants.MACHINE_SLOT_COUNT);
    // The change callback only raises the volatile flag and does not call setChanged, so energy
    // movement is saved on the throttled schedule in finishServerTick.
    this.energy = new MachineEnergyStorage(
      ValmeRioBuilderConstants.FE_CAPACITY,
      ValmeRioBuilderConstants.FE_PER_TICK_MAX,
      ValmeRioBuilderConstants.FE_PER_TICK_MAX,
      ignored -> this.markVolatileStateDirty());
  }

  public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractPlacementMachineBlockEntity blockEntity) {
    blockEntity.serverTick();
  }

  /**
   * Example: a machine at (10,64,10) facing north with offset (1,0,0) gives (10,64,8) two blocks
   * ahead, then (11,64,8).
   */
  public static BlockPos computeTargetOrigin(BlockPos machinePos, Direction facing, BlockPos offset) {
    return machinePos.relative(facing, 2).offset(offset);
  }

  public MachineInventoryHandler getInventory() {
    return this.inventory;
  }

  public RangedItemHandlerView getAutomationInventory() {
    return this.automationInventory;
  }

  public MachineEnergyStorage getEnergy() {
    return this.energy;
  }

  public int getWorkAccumulatorFe() {
    return this.workAccumulatorFe;
  }

  public int getPreviewRevision() {
    return this.previewRevision;
  }

  public MachineStatus getStatus() {
    return this.status;
  }

  public MachineBlockedReason getBlockedReason() {
    return this.blockedReason;
  }

  /**
   * Default of no rotation; subclasses may override this and getOffset to move or turn the build.
   */
  public int getQuarterTurns() {
    return 0;
  }

  public BlockPos getOffset() {
    return BlockPos.ZERO;
  }

  public StructureTransform getTransform() {
    return new StructureTransform(this.getQuarterTurns(), this.getOffset());
  }

  public BlockPos targetWorldOrigin() {
    return computeTargetOrigin(this.worldPosition, this.getFacing(), this.getOffset());
  }

  /**
   * Example: facing north with a zero offset this is (0,-0,-2), the target origin relative to the
   * machine.
   */
  public BlockPos renderOriginOffset() {
    return this.targetWorldOrigin().subtract(this.worldPosition);
  }

  /**
   * The machine centre pushed 0.85 toward the facing side and 0.25 up; facing north from (0,0,0)
   * this is (0.5, 0.75, -0.35).
   */
  public Vec3 launchStartPos() {
    Direction facing = this.getFacing();
    return Vec3.atCenterOf(this.worldPosition).add(facing.getStepX() * 0.85D, 0.25D, facing.getStepZ() * 0.85D);
  }

  /**
   * Forces a plan rebuild and a preview revision bump, which also pushes an update to clients.
   */
  public void onPlaced() {
    this.invalidatePlan(true);
  }

  /**
   * The previous status and reason are captured so finishServerTick can tell whether anything
   * changed this tick.
   */
  protected void serverTick() {
    if (this.level == null || this.level.isClientSide()) {
      return;
    }
    MachineStatus previousStatus = this.status;
    MachineBlockedReason previousBlockedReason = this.blockedReason;

    // Caches must exist before processStep runs, because the material helpers read neighbours only
    // through them.
    this.ensureNeighborCaches();
    // Landing a due operation first lets the same tick start the next one once pendingOperation is
    // cleared.
    this.flushPendingOperation();

    if (this.pendingOperation != null) {
      this.status = MachineStatus.RUNNING;
      this.blockedReason = MachineBlockedReason.PENDING_IMPACT;
      this.finishServerTick(previousStatus, previousBlockedReason);
      return;
    }

    // The subclass plan is copied into a fresh list and the cursor reset, so the old cursor never
    // indexes a new plan.
    if (this.planDirty) {
      this.cachedPlan = new ArrayList<>(this.buildPlan());
      this.planCursor = 0;
      this.planDirty = false;
    }

    // An empty plan counts as complete unless the subclass reports a reason, which makes the state
    // BLOCKED instead.
    if (this.cachedPlan.isEmpty()) {
      MachineBlockedReason emptyPlanReason = this.emptyPlanReason();
      this.blockedReason = emptyPlanReason;
      this.status = emptyPlanReason == MachineBlockedReason.NONE ? MachineStatus.COMPLETE : MachineStatus.BLOCKED;
      this.finishServerTick(previousStatus, previousBlockedReason);
      return;
    }

    // At most 300 FE is drawn per tick, and an operation costs 1200. With a full supply, a new
    // operation can start at most every fourth tick. Leftover FE above 1200 carries over to the
    // next operation. Nothing is drawn while the accumulator already holds an operation's cost.
    int drawnFe = this.workAccumulatorFe < ValmeRioBuilderConstants.FE_PER_OPERATION
      ? this.energy.extractEnergy(Math.min(ValmeRioBuilderConstants.FE_PER_TICK_MAX, this.energy.getEnergyStored()), false)
      : 0;
    this.workAccumulatorFe += drawnFe;
    // The accumulator is raised to dirty every tick that reaches this point, even when nothing was
    // drawn, so the throttled save keeps it current.
    this.volatileStateDirty = true;
    // Still reported as RUNNING, with the lack of FE as the reason, while the accumulator refills.
    if (this.workAccumulatorFe < ValmeRioBuilderConstants.FE_PER_OPERATION) {
      this.status = MachineStatus.RUNNING;
      this.blockedReason = MachineBlockedReason.INSUFFICIENT_FE;
      this.finishServerTick(previousStatus, previousBlockedReason);
      return;
    }

    boolean deferredMaterialStep = false;
    // Every tick rescans from step 0; steps that are already done return SKIP, so finished work
    // costs no FE.
    for (int i = 0; i < this.cachedPlan.size(); i++) {
      PlacementStep step = this.cachedPlan.get(i);
      ProgressResult result = this.processStep(step);
      if (result == ProgressResult.SKIP) {
        continue;
      }
      if (result == ProgressResult.STARTED) {
        // The operation's cost is paid only here, so ticks where every step skips or blocks keep
        // the banked FE.
        this.workAccumulatorFe -= ValmeRioBuilderConstants.FE_PER_OPERATION;
        this.planCursor = i + 1;
        this.status = MachineStatus.RUNNING;
        this.blockedReason = MachineBlockedReason.PENDING_IMPACT;
        this.markStateDirty(false);
        this.finishServerTick(previousStatus, previousBlockedReason);
        return;
      }
      // processStep leaves its reason in blockedReason; any reason other than NO_MATERIALS stops
      // the scan, while missing materials only mark the step and let later steps try.
      if (this.blockedReason != MachineBlockedReason.NO_MATERIALS) {
        this.status = MachineStatus.BLOCKED;
        this.finishServerTick(previousStatus, previousBlockedReason);
        return;
      }
      deferredMaterialStep = true;
    }
    // Reached only when no step started: one or more steps short of materials give BLOCKED, and a
    // plan where every step skipped gives COMPLETE.
    if (deferredMaterialStep) {
      this.status = MachineStatus.BLOCKED;
      this.blockedReason = MachineBlockedReason.NO_MATERIALS;
    } else {
      this.status = MachineStatus.COMPLETE;
      this.blockedReason = MachineBlockedReason.NONE;
    }
    this.markStateDirty(false);
    this.finishServerTick(previousStatus, previousBlockedReason);
  }

  /**
   * Called only while planDirty is set; the returned list is copied before use.
   */
  protected abstract List<PlacementStep> buildPlan();

  /**
   * The caller charges one operation's FE on STARTED and reads blockedReason on BLOCKED, so
   * implementations set that reason first, as startPlacementOperation and startEraseOperation do.
   */
  protected abstract ProgressResult processStep(PlacementStep step);

  protected abstract boolean isItemValid(int slot, ItemStack stack);

  protected abstract AbstractContainerMenu createMenu(int containerId, Inventory playerInventory);

  /**
   * The default NONE makes an empty plan report COMPLETE.
   */
  protected MachineBlockedReason emptyPlanReason() {
    return MachineBlockedReason.NONE;
  }

  /**
   * A change in the special slot rebuilds the plan and bumps the preview; other slots are only
   * marked for saving.
   */
  protected void onInventoryChanged(int slot) {
    if (slot == ValmeRioBuilderConstants.SPECIAL_SLOT) {
      this.invalidatePlan(true);
      return;
    }
    this.markStateDirty(false);
  }

  /**
   * setChanged queues a save either way; only preview changes also bump the revision and resend
   * the block to clients.
   */
  protected void invalidatePlan(boolean previewChanged) {
    this.planDirty = true;
    this.setChanged();
    if (previewChanged) {
      this.previewRevision++;
      this.syncToClient();
    }
  }

  protected void markStateDirty(boolean syncClient) {
    this.setChanged();
    if (syncClient) {
      this.syncToClient();
    }
  }

  private void markVolatileStateDirty() {
    this.volatileStateDirty = true;
  }

  /**
   * Passing the same state as old and new makes the level resend this block and its entity update
   * to watching clients without changing anything.
   */
  protected void syncToClient() {
    if (this.level != null && !this.level.isClientSide()) {
      BlockState state = this.getBlockState();
      this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
    }
  }

  /**
   * computeIfAbsent makes each side's cache only once; the validity check ties each cache to this
   * entity not being removed, and the invalidation listener does nothing.
   */
  protected void ensureNeighborCaches() {
    if (!(this.level instanceof ServerLevel serverLevel)) {
      return;
    }
    for (Direction direction : Direction.values()) {
      this.neighborItemCaches.computeIfAbsent(direction, dir -> BlockCapabilityCache.create(
        Capabilities.Item.BLOCK,
        serverLevel,
        this.worldPosition.relative(dir),
        dir.getOpposite(),
        () -> !this.isRemoved(),
        () -> {
        }));
    }
  }

  /**
   * Falls back to NORTH when the current block state has no FACING property.
   */
  protected Direction getFacing() {
    EnumProperty<Direction> facingProperty = AbstractPlacementMachineBlock.FACING;
    return this.getBlockState().hasProperty(facingProperty) ? this.getBlockState().getValue(facingProperty) : Direction.NORTH;
  }

  /**
   * Own slots from 1 upward are checked first, then each cached neighbour handler; a neighbour
   * slot counts only when its amount is above zero, and AIR never matches.
   */
  protected boolean hasMatchingItem(Item item) {
    if (item == Items.AIR) {
      return false;
    }
    for (int i = 1; i < this.inventory.getSlots(); i++) {
      ItemStack stack = this.inventory.getStackInSlot(i);
      if (stack.is(item)) {
        return true;
      }
    }
    for (Direction direction : Direction.values()) {
      BlockCapabilityCache<ResourceHandler<ItemResource>, Direction> cache = this.neighborItemCaches.get(direction);
      if (cache == null) {
        continue;
      }
      ResourceHandler<ItemResource> handler = cache.getCapability();
      if (handler == null) {
        continue;
      }
      for (int slot = 0; slot < handler.size(); slot++) {
        ItemResource resource = handler.getResource(slot);
        if (handler.getAmountAsLong(slot) > 0 && resource.is(item)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Takes one item from the first own slot holding it, searched from slot 1; only then does it
   * turn to neighbour handlers in direction order.
   */
  protected boolean consumeOneMatchingItem(Item item) {
    if (item == Items.AIR) {
      return false;
    }
    for (int i = 1; i < this.inventory.getSlots(); i++) {
      ItemStack stack = this.inventory.getStackInSlot(i);
      if (stack.is(item)) {
        this.inventory.extractItem(i, 1, false);
        return true;
      }
    }
    for (Direction direction : Direction.values()) {
      BlockCapabilityCache<ResourceHandler<ItemResource>, Direction> cache = this.neighborItemCaches.get(direction);
      if (cache == null) {
        continue;
      }
      ResourceHandler<ItemResource> handler = cache.getCapability();
      if (handler == null) {
        continue;
      }
      ItemResource resource = ItemResource.of(item);
      for (int slot = 0; slot < handler.size(); slot++) {
        if (handler.getAmountAsLong(slot) <= 0 || !handler.getResource(slot).equals(resource)) {
          continue;
        }
        // Each extraction runs in its own root transaction that is committed only when at least
        // one item came out; closing it uncommitted undoes the attempt.
        try (Transaction transaction = Transaction.openRoot()) {
          int extracted = handler.extract(slot, resource, 1, transaction);
          if (extracted <= 0) {
            // continue leaves the try block, so the uncommitted transaction closes before the next
            // slot is tried.
            continue;
          }
          transaction.commit();
          return true;
        }
      }
    }
    return false;
  }

  protected ProgressResult startPlacementOperation(PlacementStep step) {
    if (this.level == null) {
      this.blockedReason = MachineBlockedReason.TARGET_BLOCKED;
      return ProgressResult.BLOCKED;
    }
    // The step's relative position is added to the target origin, so facing and offset move the
    // whole build together.
    BlockPos targetPos = this.targetWorldOrigin().offset(step.relativePos());
    BlockState desiredState = step.state();
    // Air steps are never placed by this method; clearing is left to startEraseOperation.
    if (desiredState.isAir()) {
      this.blockedReason = MachineBlockedReason.NONE;
      return ProgressResult.SKIP;
    }
    BlockState currentState = this.level.getBlockState(targetPos);
    // Equality covers block properties, so the same block in a different orientation still counts
    // as unfinished and will be replaced.
    if (currentState.equals(desiredState)) {
      this.blockedReason = MachineBlockedReason.NONE;
      return ProgressResult.SKIP;
    }
    Item source = desiredState.getBlock().asItem();
    // The material is used up here at launch; flushPendingOperation gives one back if the block
    // cannot be set on impact.
    if (!(source instanceof BlockItem) || !this.hasMatchingItem(source) || !this.consumeOneMatchingItem(source)) {
      this.blockedReason = MachineBlockedReason.NO_MATERIALS;
      return ProgressResult.BLOCKED;
    }

    // Final and visual state are the same for a placement, and the impact tick is the launch tick
    // plus the travel time.
    this.pendingOperation = new PendingMachineOperation(
      MachineOperationKind.PLACE,
      targetPos,
      desiredState,
      desiredState,
      step.metadata(),
      this.level.getGameTime(),
      this.level.getGameTime() + ValmeRioBuilderConstants.OPERATION_TRAVEL_TICKS);
    // Clients get the effect now, so the animation runs during the travel time before the block
    // appears.
    this.broadcastOperationEffect(this.pendingOperation);
    this.blockedReason = MachineBlockedReason.PENDING_IMPACT;
    return ProgressResult.STARTED;
  }

  /**
   * visualState is only what clients see flying; the block that lands is always air and carries no
   * metadata.
   */
  protected ProgressResult startEraseOperation(PlacementStep step, BlockState visualState) {
    if (this.level == null) {
      this.blockedReason = MachineBlockedReason.TARGET_BLOCKED;
      return ProgressResult.BLOCKED;
    }
    BlockPos targetPos = this.targetWorldOrigin().offset(step.relativePos());
    if (this.level.getBlockState(targetPos).isAir()) {
      this.blockedReason = MachineBlockedReason.NONE;
      return ProgressResult.SKIP;
    }

    this.pendingOperation = new PendingMachineOperation(
      MachineOperationKind.ERASE,
      targetPos,
      Blocks.AIR.defaultBlockState(),
      visualState,
      null,
      this.level.getGameTime(),
      this.level.getGameTime() + ValmeRioBuilderConstants.OPERATION_TRAVEL_TICKS);
    this.broadcastOperationEffect(this.pendingOperation);
    this.blockedReason = MachineBlockedReason.PENDING_IMPACT;
    return ProgressResult.STARTED;
  }

  protected void applyMetadata(BlockPos targetPos, @Nullable BlueprintMetadata metadata) {
    // Only sign metadata is applied, setting front text, then back text, then the waxed flag;
    // other metadata kinds are ignored.
    if (metadata instanceof SignMetadata signMetadata && this.level != null) {
      BlockEntity blockEntity = this.level.getBlockEntity(targetPos);
      if (blockEntity instanceof SignBlockEntity sign) {
        sign.setText(signMetadata.frontText(), true);
        sign.setText(signMetadata.backText(), false);
        sign.setWaxed(signMetadata.waxed());
        sign.setChanged();
      }
    }
  }

  /**
   * The game runs this on the server while the block entity still stands, before another block
   * replaces the machine, so all 28 slots can be dropped.
   */
  @Override
  public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    this.dropContents();
  }

  /**
   * Every slot, slot 0 included, is dropped at the machine's block position.
   */
  protected void dropContents() {
    if (this.level == null) {
      return;
    }
    for (int i = 0; i < this.inventory.getSlots(); i++) {
      ItemStack stack = this.inventory.getStackInSlot(i);
      if (!stack.isEmpty()) {
        Containers.dropItemStack(this.level, this.worldPosition.getX(), this.worldPosition.getY(), this.worldPosition.getZ(), stack);
      }
    }
  }

  @Override
  protected void saveAdditional(ValueOutput output) {
    super.saveAdditional(output);
    this.inventory.serialize(output.child("inventory"));
    this.energy.serialize(output.child("energy"));
    output.putInt("work_accumulator_fe", this.workAccumulatorFe);
    output.putInt("preview_revision", this.previewRevision);
    output.putInt("plan_cursor", this.planCursor);
    output.putString("status", this.status.name());
    output.putString("blocked_reason", this.blockedReason.name());
    // The pending operation is written only while one is in flight, so its key being absent means
    // none.
    if (this.pendingOperation != null) {
      output.store("pending_operation", CompoundTag.CODEC, this.savePendingOperation());
    }
    this.saveMachineData(output);
  }

  @Override
  protected void loadAdditional(ValueInput input) {
    super.loadAdditional(input);
    input.child("inventory").ifPresent(this.inventory::deserialize);
    input.child("energy").ifPresent(this.energy::deserialize);
    this.workAccumulatorFe = input.getInt("work_accumulator_fe").orElse(0);
    this.previewRevision = input.getInt("preview_revision").orElse(0);
    this.planCursor = input.getInt("plan_cursor").orElse(0);
    String statusName = input.getString("status").orElse("");
    this.status = statusName.isEmpty() ? MachineStatus.IDLE : MachineStatus.valueOf(statusName);
    String blockedReasonName = input.getString("blocked_reason").orElse("");
    this.blockedReason = blockedReasonName.isEmpty()
      ? MachineBlockedReason.NONE
      : MachineBlockedReason.valueOf(blockedReasonName);
    CompoundTag pendingTag = input.read("pending_operation", CompoundTag.CODEC).orElse(null);
    // The registries come from the saved data, not the level, so the operation can be read back
    // before the level is attached.
    this.pendingOperation = pendingTag != null ? this.loadPendingOperation(pendingTag, input.lookup()) : null;
    this.loadMachineData(input);
    // The plan is not saved, so it is rebuilt from subclass data on the next tick.
    this.planDirty = true;
  }

  protected abstract void saveMachineData(ValueOutput output);

  protected abstract void loadMachineData(ValueInput input);

  /**
   * Hook for subclasses to add fields to the client update tag; the default adds none.
   */
  protected void saveClientUpdateData(CompoundTag tag) {
  }

  @Override
  public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
    CompoundTag tag = super.getUpdateTag(registries);
    tag.putInt("work_accumulator_fe", this.workAccumulatorFe);
    tag.putInt("preview_revision", this.previewRevision);
    tag.putInt("plan_cursor", this.planCursor);
    tag.putString("status", this.status.name());
    tag.putString("blocked_reason", this.blockedReason.name());
    this.saveClientUpdateData(tag);
    return tag;
  }

  @Override
  public Packet<ClientGamePacketListener> getUpdatePacket() {
    return ClientboundBlockEntityDataPacket.create(this);
  }

  @Override
  public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
    return this.createMenu(containerId, playerInventory);
  }

  private void flushPendingOperation() {
    // Nothing happens until the operation's impact tick has come.
    if (this.pendingOperation == null || this.level == null || !this.pendingOperation.isDue(this.level.getGameTime())) {
      return;
    }
    PendingMachineOperation operation = this.pendingOperation;
    // The operation is cleared before its effects are applied, so none of the return paths below
    // retries it.
    this.pendingOperation = null;
    BlockState currentState = this.level.getBlockState(operation.targetPos());
    if (operation.kind() == MachineOperationKind.PLACE) {
      // If the target already matches, only metadata is applied; the consumed item is not
      // returned.
      if (currentState.equals(operation.finalState())) {
        this.applyMetadata(operation.targetPos(), operation.metadata());
        this.blockedReason = MachineBlockedReason.NONE;
        this.markStateDirty(false);
        return;
      }
      // Drops and the old block entity are read before setBlock, because both are gone once the
      // block is replaced.
      BlockEntity oldBlockEntity = this.level.getBlockEntity(operation.targetPos());
      List<ItemStack> drops = !currentState.isAir() && this.level instanceof ServerLevel serverLevel
        ? Block.getDrops(currentState, serverLevel, operation.targetPos(), oldBlockEntity)
        : List.of();
      if (!currentState.isAir()) {
        this.level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, operation.targetPos(), Block.getId(currentState));
      }
      // On a failed set, the consumed item is refunded, the reason becomes TARGET_BLOCKED and the
      // cursor steps back one, never below 0.
      if (!this.level.setBlock(operation.targetPos(), operation.finalState(), Block.UPDATE_ALL)) {
        this.refundPlacementItem(operation.finalState());
        this.blockedReason = MachineBlockedReason.TARGET_BLOCKED;
        this.planCursor = Math.max(0, this.planCursor - 1);
        this.markStateDirty(false);
        return;
      }
      // Drops of the replaced block are kept only after the new block is in place.
      for (ItemStack drop : drops) {
        this.storeRecoveredStack(drop);
      }
      this.applyMetadata(operation.targetPos(), operation.metadata());
      this.playPlaceSound(operation.targetPos(), operation.finalState());
      this.blockedReason = MachineBlockedReason.NONE;
      this.markStateDirty(false);
      return;
    }

    // An erase whose target is already air finishes with no drops, particles or sound.
    if (currentState.isAir()) {
      this.blockedReason = MachineBlockedReason.NONE;
      this.markStateDirty(false);
      return;
    }

    BlockEntity oldBlockEntity = this.level.getBlockEntity(operation.targetPos());
    List<ItemStack> drops = this.level instanceof ServerLevel serverLevel
      ? Block.getDrops(currentState, serverLevel, operation.targetPos(), oldBlockEntity)
      : List.of();
    // The break particles play before the set, so they show even if setBlock fails; drops and
    // sound follow only on success.
    this.level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, operation.targetPos(), Block.getId(currentState));
    if (this.level.setBlock(operation.targetPos(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL)) {
      for (ItemStack drop : drops) {
        this.storeRecoveredStack(drop);
      }
      this.playBreakSound(operation.targetPos(), currentState);
    }
    this.blockedReason = MachineBlockedReason.NONE;
    this.markStateDirty(false);
  }

  private CompoundTag savePendingOperation() {
    if (this.pendingOperation == null) {
      return new CompoundTag();
    }
    PendingMachineOperation operation = this.pendingOperation;
    // Without a level there are no registries, so the states and metadata are left out and load
    // falls back to air for both states.
    HolderLookup.Provider registries = this.level != null ? this.level.registryAccess() : null;
    CompoundTag tag = new CompoundTag();
    tag.putString("kind", operation.kind().name());
    // The position is packed into a single long, which BlockPos.of reverses on load.
    tag.putLong("target_pos", operation.targetPos().asLong());
    if (registries != null) {
      tag.put("final_state", this.encodeWithRegistries(BlockState.CODEC, operation.finalState(), registries));
      tag.put("visual_state", this.encodeWithRegistries(BlockState.CODEC, operation.visualState(), registries));
      if (operation.metadata() != null) {
        tag.put("metadata", this.encodeWithRegistries(BlueprintMetadata.CODEC, operation.metadata(), registries));
      }
    }
    tag.putLong("launch_game_time", operation.launchGameTime());
    tag.putLong("impact_game_time", operation.impactGameTime());
    return tag;
  }

  /**
   * The registries come from the saved data, so a pending operation read before a level is
   * attached is kept. Missing states fall back to air, and a missing kind falls back to PLACE.
   */
  private PendingMachineOperation loadPendingOperation(CompoundTag tag, HolderLookup.Provider registries) {
    String kindName = tag.getString("kind").orElse("PLACE");
    // A missing position decodes to (0,0,0).
    long targetPos = tag.getLong("target_pos").orElse(0L);
    Tag finalStateTag = tag.get("final_state");
    Tag visualStateTag = tag.get("visual_state");
    Tag metadataTag = tag.get("metadata");
    long launch = tag.getLong("launch_game_time").orElse(0L);
    long impact = tag.getLong("impact_game_time").orElse(0L);
    // valueOf throws when the stored kind names no constant.
    return new PendingMachineOperation(
      MachineOperationKind.valueOf(kindName),
      BlockPos.of(targetPos),
      finalStateTag != null ? this.decodeWithRegistries(BlockState.CODEC, finalStateTag, registries) : Blocks.AIR.defaultBlockState(),
      visualStateTag != null ? this.decodeWithRegistries(BlockState.CODEC, visualStateTag, registries) : Blocks.AIR.defaultBlockState(),
      metadataTag != null ? this.decodeWithRegistries(BlueprintMetadata.CODEC, metadataTag, registries) : null,
      launch,
      impact);
  }

  /**
   * The stack is copied, so the caller's stack is untouched; it fills slots from 1 upward, and
   * whatever is left is dropped at the machine.
   */
  private void storeRecoveredStack(ItemStack stack) {
    if (stack.isEmpty()) {
      return;
    }
    ItemStack remaining = stack.copy();
    for (int i = 1; i < this.inventory.getSlots() && !remaining.isEmpty(); i++) {
      remaining = this.inventory.insertItem(i, remaining, false);
    }
    if (!remaining.isEmpty() && this.level != null) {
      Containers.dropItemStack(this.level, this.worldPosition.getX(), this.worldPosition.getY(), this.worldPosition.getZ(), remaining);
    }
  }

  /**
   * Returns exactly one item of the block's item form; a block without one refunds nothing.
   */
  private void refundPlacementItem(BlockState state) {
    Item item = state.getBlock().asItem();
    if (item == Items.AIR) {
      return;
    }
    this.storeRecoveredStack(new ItemStack(item));
  }

  private <T> Tag encodeWithRegistries(Codec<T> codec, T value, HolderLookup.Provider registries) {
    // A codec error throws, so a save never writes a partly encoded operation.
    return codec.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), value)
      .result()
      .orElseThrow(() -> new IllegalStateException("Failed to encode machine data"));
  }

  private <T> T decodeWithRegistries(Codec<T> codec, Tag tag, HolderLookup.Provider registries) {
    // A tag the codec rejects throws out of loadAdditional instead of giving a half-built
    // operation.
    return codec.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag)
      .result()
      .orElseThrow(() -> new IllegalStateException("Failed to decode machine data"));
  }

  private void playPlaceSound(BlockPos pos, BlockState state) {
    if (this.level == null) {
      return;
    }
    // Volume is the average of the sound type's volume and 1, and pitch is 0.8 times its pitch; a
    // type with volume 1.0 and pitch 1.0 plays at 1.0 and 0.8.
    SoundType soundType = state.getSoundType(this.level, pos, null);
    this.level.playSound(
      null,
      pos,
      soundType.getPlaceSound(),
      SoundSource.BLOCKS,
      (soundType.getVolume() + 1.0F) / 2.0F,
      soundType.getPitch() * 0.8F);
  }

  private void playBreakSound(BlockPos pos, BlockState state) {
    if (this.level == null) {
      return;
    }
    // Same volume and pitch scaling as playPlaceSound, but with the sound type's break sound.
    SoundType soundType = state.getSoundType(this.level, pos, null);
    this.level.playSound(
      null,
      pos,
      soundType.getBreakSound(),
      SoundSource.BLOCKS,
      (soundType.getVolume() + 1.0F) / 2.0F,
      soundType.getPitch() * 0.8F);
  }

  /**
   * The payload carries the visual block's id, the launch tick and the travel time, so clients can
   * time the animation to end at impact.
   */
  private void broadcastOperationEffect(PendingMachineOperation operation) {
    if (!(this.level instanceof ServerLevel serverLevel)) {
      return;
    }
    MachineOperationEffectS2CPayload payload = new MachineOperationEffectS2CPayload(
      this.worldPosition,
      operation.targetPos(),
      Block.getId(operation.visualState()),
      operation.kind(),
      operation.launchGameTime(),
      ValmeRioBuilderConstants.OPERATION_TRAVEL_TICKS);
    for (ServerPlayer player : serverLevel.players()) {
      // Only players in this level within 64 blocks of the machine centre are sent the effect,
      // compared as squared distance against 4096.
      if (player.level() == serverLevel && player.distanceToSqr(
          this.worldPosition.getX() + 0.5D,
          this.worldPosition.getY() + 0.5D,
          this.worldPosition.getZ() + 0.5D) <= 64.0D * 64.0D) {
        PacketDistributor.sendToPlayer(player, payload);
      }
    }
  }

  /**
   * Volatile saves are throttled; example: dirty at tick 100 after a save at 70 gives 30 < 40, so
   * no save, while at tick 110 it saves and records 110.
   */
  private void finishServerTick(MachineStatus previousStatus, MachineBlockedReason previousBlockedReason) {
    boolean shouldSaveVolatileState = false;
    if (this.volatileStateDirty && this.level != null) {
      long gameTime = this.level.getGameTime();
      shouldSaveVolatileState = gameTime - this.lastVolatileStateSaveTick >= VOLATILE_STATE_SAVE_INTERVAL_TICKS;
      if (shouldSaveVolatileState) {
        this.lastVolatileStateSaveTick = gameTime;
      }
    }
    // A status or reason change saves at once and also clears the volatile flag, since that save
    // includes the volatile fields.
    if (this.status != previousStatus || this.blockedReason != previousBlockedReason || shouldSaveVolatileState) {
      this.volatileStateDirty = false;
      this.markStateDirty(false);
    }
    this.updateOperatingSoundLoop();

    // The completion sound plays only on the tick the status moves into COMPLETE.
    if (this.status == MachineStatus.COMPLETE && previousStatus != MachineStatus.COMPLETE && this.level != null) {
      this.level.playSound(
        null,
        this.worldPosition,
        ModSounds.MACHINE_DONE.get(),
        SoundSource.BLOCKS,
        0.85F,
        1.0F);
    }
  }

  /**
   * While the loop should play it replays every 96 ticks; when it stops, the schedule resets so a
   * restart plays at once.
   */
  private void updateOperatingSoundLoop() {
    if (!(this.level instanceof ServerLevel serverLevel)) {
      return;
    }
    if (!this.shouldPlayOperatingSound()) {
      this.nextOperatingSoundTick = -1L;
      return;
    }
    long gameTime = serverLevel.getGameTime();
    if (this.nextOperatingSoundTick < 0 || gameTime >= this.nextOperatingSoundTick) {
      serverLevel.playSound(
        null,
        this.worldPosition,
        ModSounds.MACHINE_OPERATING.get(),
        SoundSource.BLOCKS,
        0.7F,
        1.0F);
      this.nextOperatingSoundTick = gameTime + 96L;
    }
  }

  /**
   * An operation in flight always counts; otherwise the machine must be RUNNING, have unstarted
   * steps past the cursor, and hold some energy either in storage or in the accumulator.
   */
  private boolean shouldPlayOperatingSound() {
    if (this.pendingOperation != null) {
      return true;
    }
    if (this.status != MachineStatus.RUNNING) {
      return false;
    }
    if (this.cachedPlan.isEmpty() || this.planCursor >= this.cachedPlan.size()) {
      return false;
    }
    return this.energy.getEnergyStored() > 0 || this.workAccumulatorFe > 0;
  }

  /**
   * STARTED charges one operation's FE, SKIP moves to the next step, and BLOCKED is read together
   * with blockedReason.
   */
  public enum ProgressResult {
    STARTED,
    SKIP,
    BLOCKED
  }
}
