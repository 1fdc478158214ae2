// Plain stand-in for Minecraft's net.minecraft.world.level.block.entity.SignBlockEntity, written for this mod; not the real one.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Front and back text of a sign, and whether it is waxed. */
public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();
    private boolean waxed;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.SIGN, pos, state);
    }

    public SignText getFrontText() {
        return frontText;
    }

    public SignText getBackText() {
        return backText;
    }

    public boolean setText(SignText text, boolean front) {
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
        setChanged();
        // This stub always returns true, while Minecraft returns false when the same text is set
        // again and otherwise also sends a block update.
        return true;
    }

    public boolean isWaxed() {
        return waxed;
    }

    public boolean setWaxed(boolean waxed) {
        boolean changed = this.waxed != waxed;
        // This stub does not mark the entity changed, while Minecraft also sends a block update
        // when the flag really changes.
        this.waxed = waxed;
        return changed;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.store("front_text", SignText.DIRECT_CODEC, frontText);
        output.store("back_text", SignText.DIRECT_CODEC, backText);
        output.putBoolean("is_waxed", waxed);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        frontText = input.read("front_text", SignText.DIRECT_CODEC).orElse(new SignText());
        backText = input.read("back_text", SignText.DIRECT_CODEC).orElse(new SignText());
        waxed = input.getBoolean("is_waxed").orElse(false);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
