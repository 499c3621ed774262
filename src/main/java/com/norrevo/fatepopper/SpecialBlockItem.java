/*
 * An item that stores a block's registry id in its custom data and places that block when used on
 * a surface. create writes the id, and getStoredBlock reads it back. The display name and
 * placement both depend on getStoredBlock, so a stack without an id is named as unknown and
 * refuses to place.
 */
package com.norrevo.fatepopper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class SpecialBlockItem extends Item {
    /**
     * Key under which the block id is kept inside the stack's CUSTOM_DATA component.
     */
    private static final String BLOCK_ID_TAG = "FatePopperBlockId";

    public SpecialBlockItem(Properties properties) {
        super(properties);
    }

    public static ItemStack create(Block block) {
        ItemStack stack = new ItemStack(ModItems.SPECIAL_BLOCK.get());

        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        CompoundTag tag = new CompoundTag();
        tag.putString(BLOCK_ID_TAG, id.toString());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        return stack;
    }

    public static Block getStoredBlock(ItemStack stack) {
        // A stack without custom data falls back to an empty tag. The id then reads as "" and the
        // method returns null.
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();
        String blockId = tag.getStringOr(BLOCK_ID_TAG, "");

        if (blockId.isEmpty()) {
            return null;
        }

        Identifier id = Identifier.parse(blockId);
        return BuiltInRegistries.BLOCK.getValue(id);
    }

    @Override
    public Component getName(ItemStack stack) {
        Block block = getStoredBlock(stack);
        if (block != null) {
            return block.getName();
        }
        return Component.literal("Unknown Special Block");
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Block block = getStoredBlock(context.getItemInHand());

        if (block == null) {
            return InteractionResult.FAIL;
        }

        BlockPos clickedPos = context.getClickedPos();
        BlockState clickedState = level.getBlockState(clickedPos);
        BlockPos placePos;

        // A replaceable block that was clicked, such as tall grass, is itself replaced. Otherwise
        // the block goes against the clicked face.
        if (clickedState.canBeReplaced()) {
            placePos = clickedPos;
        } else {
            placePos = clickedPos.relative(context.getClickedFace());

            // A block already against the face is kept rather than overwritten.
            if (!level.getBlockState(placePos).canBeReplaced()) {
                return InteractionResult.FAIL;
            }
        }

        // Only the server places the block and uses up the item. Flag 2 sends the change to
        // clients without neighbour updates.
        if (!level.isClientSide()) {
            BlockState state = block.defaultBlockState();
            boolean placed = level.setBlock(placePos, state, 2);

            if (!placed) {
                return InteractionResult.FAIL;
            }

            // With no player in the context, the block is still placed but the stack is not
            // shrunk.
            if (context.getPlayer() != null) {
                context.getItemInHand().consume(1, context.getPlayer());
            }
        }

        // SUCCESS is returned on the client too, after the same checks, so the use is shown there
        // while the server does the work.
        return InteractionResult.SUCCESS;
    }
}
