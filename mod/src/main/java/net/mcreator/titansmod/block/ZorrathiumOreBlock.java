package net.mcreator.titansmod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ore variant with slightly lower strength values than the storage block but the same full light
 * block.
 */
public class ZorrathiumOreBlock extends Block {
    public ZorrathiumOreBlock(){
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(8.0F,100F)

        );

    }
    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos){
               // getLightBlock: 15 regardless of state or position, so no light passes through a
               // placed ore block. It emits none.
               return 15;
    }
}
