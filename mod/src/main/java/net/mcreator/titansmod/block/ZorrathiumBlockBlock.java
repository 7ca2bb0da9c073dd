package net.mcreator.titansmod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block that lets no light through (light block 15) for every state and position, with the given
 * sound type and strength.
 */
public class ZorrathiumBlockBlock extends Block {
    public ZorrathiumBlockBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_) // sound type
                .m_60913_(9.0f, 150f)        // strength
        );
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        // getLightBlock: 15 is the most light a block can stop, so no light passes through it,
        // as for any full solid block. It emits none.
        return 15;
    }
}
