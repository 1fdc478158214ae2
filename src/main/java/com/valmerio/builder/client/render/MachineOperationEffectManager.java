/*
 * Animates blocks flying from a machine to the spot where it acts, as told by server payloads.
 * addEffect turns each payload into an entry in a shared static list with a start point, a target,
 * a block state and a launch game time. On each custom geometry submission the manager works out
 * every entry's progress from the level's game time, drops finished ones, and draws the rest as
 * shrunken, spinning moving-block models. Entries stay only in memory and leave only when they
 * expire during that pass.
 */
package com.valmerio.builder.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.valmerio.builder.machine.AbstractPlacementMachineBlock;
import com.valmerio.builder.machine.MachineOperationKind;
import com.valmerio.builder.network.payload.MachineOperationEffectS2CPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

public final class MachineOperationEffectManager {
    private static final List<ActiveEffect> ACTIVE_EFFECTS = new ArrayList<>();

    private MachineOperationEffectManager() {
    }

    public static void addEffect(MachineOperationEffectS2CPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }

        // Only the numeric state id travels in the payload; it is turned back into a block state
        // here.
        BlockState visualState = Block.stateById(payload.visualStateId());
        ACTIVE_EFFECTS.add(new ActiveEffect(
                resolveLaunchStart(minecraft, payload.machinePos()),
                Vec3.atCenterOf(payload.targetPos()),
                visualState,
                payload.kind(),
                payload.launchGameTime(),
                Math.max(1, payload.travelTicks())
        ));
    }

    public static void onSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || ACTIVE_EFFECTS.isEmpty()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = minecraft.gameRenderer.getMainCamera().position();
        long gameTime = minecraft.level.getGameTime();
        Iterator<ActiveEffect> iterator = ACTIVE_EFFECTS.iterator();
        while (iterator.hasNext()) {
            ActiveEffect effect = iterator.next();
            float progress = (float) (gameTime - effect.launchGameTime()) / effect.travelTicks();
            // An effect is kept until 1.15 of its travel time has passed, so it rests at the
            // target briefly; with 20 travel ticks it is removed once 23 ticks have elapsed.
            if (progress >= 1.15F) {
                iterator.remove();
                continue;
            }

            // Before launch time the raw progress is negative and clamps to 0, leaving the block
            // at its start; past arrival it clamps to 1.
            progress = Math.max(0.0F, Math.min(1.0F, progress));
            // Ease-out curve: progress 0.5 gives 1 - 0.25 = 0.75, so the block moves fast at first
            // and slows near the target.
            float eased = 1.0F - (float) Math.pow(1.0F - progress, 2.0D);
            Vec3 current = effect.startPos().lerp(effect.targetPos(), eased);

            // States not drawn as a block model are skipped here but still age and expire like the
            // rest.
            if (effect.visualState().getRenderShape() != RenderShape.MODEL) {
                continue;
            }

            poseStack.pushPose();
            poseStack.translate(current.x - cameraPos.x, current.y - cameraPos.y, current.z - cameraPos.z);
            // Over the flight the block turns once fully around the vertical axis while its tilt
            // grows from 12 to 30 degrees.
            poseStack.mulPose(Axis.YP.rotationDegrees(360.0F * eased));
            poseStack.mulPose(Axis.XP.rotationDegrees(12.0F + (18.0F * eased)));
            poseStack.scale(0.55F, 0.55F, 0.55F);
            // After scaling, this shift centres the unit block model on the flight point, so it
            // spins about its middle.
            poseStack.translate(-0.5F, -0.5F, -0.5F);
            event.getSubmitNodeCollector().submitMovingBlock(poseStack, createMovingBlockState(minecraft.level, effect));
            poseStack.popPose();
        }
    }

    private static MovingBlockRenderState createMovingBlockState(ClientLevel level, ActiveEffect effect) {
        // Biome, lighting and random seed are taken at the target block, not at the block's
        // current point in flight.
        BlockPos pos = BlockPos.containing(effect.targetPos());
        MovingBlockRenderState renderState = new MovingBlockRenderState();
        renderState.randomSeedPos = pos;
        renderState.blockPos = pos;
        renderState.blockState = effect.visualState();
        renderState.biome = level.getBiome(pos);
        renderState.cardinalLighting = level.cardinalLighting();
        renderState.lightEngine = level.getLightEngine();
        return renderState;
    }

    private static Vec3 resolveLaunchStart(Minecraft minecraft, BlockPos machinePos) {
        // Machines without the facing property launch as if facing north.
        Direction facing = minecraft.level != null && minecraft.level.getBlockState(machinePos).hasProperty(AbstractPlacementMachineBlock.FACING)
                ? minecraft.level.getBlockState(machinePos).getValue(AbstractPlacementMachineBlock.FACING)
                : Direction.NORTH;
        // The start sits 0.85 blocks out from the machine centre along its facing and 0.25 up;
        // facing east gives centre + (0.85, 0.25, 0).
        return Vec3.atCenterOf(machinePos).add(facing.getStepX() * 0.85D, 0.25D, facing.getStepZ() * 0.85D);
    }

    private record ActiveEffect(
            Vec3 startPos,
            Vec3 targetPos,
            BlockState visualState,
            MachineOperationKind kind,
            long launchGameTime,
            int travelTicks
    ) {
    }
}
