// Stand-in for Minecraft's SignBlockEntity: the block entity of a sign, of the type given; it keeps the text on its front and back, saved with it,
// and takes the lines a player writes on a side (as the sign-update packet brings them; who may edit and waxing are not modelled),
// which then go to the clients that see it (its update tag and packet carry its text).
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText(), backText = new SignText();

    public SignBlockEntity(BlockEntityType<? extends SignBlockEntity> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public SignText getFrontText() { return frontText; }

    public SignText getBackText() { return backText; }

    public SignText getText(boolean front) { return front ? frontText : backText; }

    public boolean setText(SignText text, boolean front) {
        if (front) frontText = text;
        else backText = text;
        setChanged();
        return true;
    }

    /** The player wrote these lines on the side. */
    public void updateSignText(Player player, boolean front, List<String> lines) {
        SignText text = getText(front);
        for (int i = 0; i < lines.size(); i++) text = text.setMessage(i, Component.literal(lines.get(i)));
        setText(text, front);
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }

    @Override
    public net.minecraft.nbt.CompoundTag getUpdateTag(net.minecraft.core.HolderLookup.Provider registries) { return saveWithoutMetadata(registries); }

    @Override
    public net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket getUpdatePacket() {
        return net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.store("front_text", SignText.DIRECT_CODEC, frontText);
        output.store("back_text", SignText.DIRECT_CODEC, backText);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        frontText = input.read("front_text", SignText.DIRECT_CODEC).orElseGet(SignText::new);
        backText = input.read("back_text", SignText.DIRECT_CODEC).orElseGet(SignText::new);
    }
}
