/*
 * Tests the special block item, which stores one block. Its name is the stored block's name, or a
 * fixed fallback when none is stored. Using it on a server replaces a replaceable block where it
 * points or places against the face above. Each placement uses up the item. With no stored block,
 * with the face space taken, or on the level built with the flag set to true, it places nothing
 * and keeps the item.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SpecialBlockItemTest {
    private static final BlockPos GRASS = new BlockPos(0, 0, 0);
    /**
     * Five blocks apart so the two set-ups cannot touch.
     */
    private static final BlockPos STONE = new BlockPos(5, 0, 0);

    private static InteractionResult useOn(Player player, ItemStack stack, BlockPos pos) {
        return stack.getItem().useOn(new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, stack, pos, Direction.UP));
    }

    private static Player playerOnGrassAndStone(Player player) {
        // Short grass is replaceable, so a use on it puts the block in its place.
        player.level().setBlock(GRASS, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        player.level().setBlock(STONE, Blocks.STONE.defaultBlockState(), 3);
        return player;
    }

    private static Block blockAt(Player player, BlockPos pos) {
        return player.level().getBlockState(pos).getBlock();
    }

    @Test
    void nameIsTheStoredBlocksName() {
        ExampleServer.load();
        ItemStack stone = SpecialBlockItem.create(Blocks.STONE);
        ItemStack empty = new ItemStack(ModItems.SPECIAL_BLOCK.get());

        assertEquals(Blocks.STONE.getName().getString(), stone.getItem().getName(stone).getString());
        // A stack made without create has no stored block and falls back to this name.
        assertEquals("Unknown Special Block", empty.getItem().getName(empty).getString());
    }

    @Test
    void useOnReplacesAReplaceableBlockElsePlacesAgainstTheFace() {
        Player player = playerOnGrassAndStone(ExampleServer.start());
        ItemStack first = SpecialBlockItem.create(Blocks.DIRT);
        ItemStack second = SpecialBlockItem.create(Blocks.DIRT);

        assertEquals(InteractionResult.SUCCESS, useOn(player, first, GRASS));
        assertEquals(InteractionResult.SUCCESS, useOn(player, second, STONE));

        assertSame(Blocks.DIRT, blockAt(player, GRASS));
        assertSame(Blocks.STONE, blockAt(player, STONE));
        // Stone is not replaceable, so the dirt goes on the block above it.
        assertSame(Blocks.DIRT, blockAt(player, STONE.relative(Direction.UP)));
        assertEquals(0, first.getCount());
        // Each stack held one item, and a placement uses it up.
        assertEquals(0, second.getCount());
    }

    @Test
    void useOnPlacesNothingWithoutAStoredBlockOrOnAClient() {
        Player player = playerOnGrassAndStone(ExampleServer.start());
        ItemStack bare = new ItemStack(ModItems.SPECIAL_BLOCK.get());
        Player client = playerOnGrassAndStone(new Player(new Level(Level.OVERWORLD, true)));
        ItemStack dirt = SpecialBlockItem.create(Blocks.DIRT);

        // Without a stored block the use fails.
        assertEquals(InteractionResult.FAIL, useOn(player, bare, GRASS));
        // On this level the use answers success but places nothing, and the grass and count stay.
        assertEquals(InteractionResult.SUCCESS, useOn(client, dirt, GRASS));

        assertSame(Blocks.SHORT_GRASS, blockAt(player, GRASS));
        assertSame(Blocks.SHORT_GRASS, blockAt(client, GRASS));
        assertEquals(1, bare.getCount());
        assertEquals(1, dirt.getCount());
    }

    @Test
    void useOnLeavesABlockThatStandsAgainstTheFace() {
        Player player = playerOnGrassAndStone(ExampleServer.start());
        player.level().setBlock(STONE.relative(Direction.UP), Blocks.STONE.defaultBlockState(), 3);
        ItemStack dirt = SpecialBlockItem.create(Blocks.DIRT);

        // The space above is stone, so nothing is placed and the use fails.
        assertEquals(InteractionResult.FAIL, useOn(player, dirt, STONE));
        assertSame(Blocks.STONE, blockAt(player, STONE.relative(Direction.UP)));
        assertEquals(1, dirt.getCount());
    }
}
