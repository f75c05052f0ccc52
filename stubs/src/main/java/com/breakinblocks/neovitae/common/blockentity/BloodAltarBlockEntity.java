// Stand-in for Neo Vitae's blood altar block entity: an Ara Vitae holding Essentia Vitae in tanks by index (0 the main tank poured into, 1 input, 2 the output drawn from).
package com.breakinblocks.neovitae.common.blockentity;

import com.breakinblocks.neovitae.api.altar.IAraVitae;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class BloodAltarBlockEntity extends BlockEntity implements IAraVitae {
    public static final BlockEntityType<BloodAltarBlockEntity> TYPE = new BlockEntityType<>(BloodAltarBlockEntity::new, Set.of());
    private static final int CAPACITY = 10000;

    public final int[] tanks = new int[3];

    /**
     * Both insert and extract ignore the transaction, so tank 0 or tank 2 changes at once and
     * stays changed if the transaction is aborted, unlike NeoForge's ResourceHandler, whose
     * changes are undone on abort.
     */
    private final ResourceHandler<FluidResource> fluidHandler = new ResourceHandler<>() {
        @Override
        public long getAmountAsLong(int index) { return tanks[index]; }

        @Override
        public long getCapacityAsLong(int index, FluidResource resource) { return CAPACITY; }

        @Override
        public int insert(FluidResource resource, int amount, TransactionContext transaction) {
            int in = Math.max(0, Math.min(amount, CAPACITY - tanks[0]));
            tanks[0] += in;
            return in;
        }

        @Override
        public int extract(FluidResource resource, int amount, TransactionContext transaction) {
            int out = Math.max(0, Math.min(amount, tanks[2]));
            tanks[2] -= out;
            return out;
        }
    };

    public BloodAltarBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public ResourceHandler<FluidResource> getFluidHandler() { return fluidHandler; }
}
