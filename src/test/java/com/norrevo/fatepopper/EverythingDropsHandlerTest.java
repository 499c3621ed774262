/*
 * Tests the everything-drops handler by posting a block drops event directly with a one-stone
 * list. When the breaker is a player with the effect, the list ends up as one random item placed
 * at the block's centre. Blocks that have no item form come as a special block item that stores
 * the block. When the effect is missing or the breaker is not a player, the list is left as it
 * was.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import org.junit.jupiter.api.Test;

class EverythingDropsHandlerTest {
    private static final BlockPos POS = new BlockPos(3, 4, 5);

    private static List<ItemEntity> breakStone(LivingEntity breaker) {
        ServerLevel level = (ServerLevel) breaker.level();
        // The list has to be mutable, because the handler changes it in place and the test reads
        // the same list back.
        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(level, 0.0D, 0.0D, 0.0D, new ItemStack(Items.STONE))));
        NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, POS, Blocks.STONE.defaultBlockState(), drops, breaker));
        return drops;
    }

    private static void giveEffect(LivingEntity entity) {
        entity.addEffect(new MobEffectInstance(ModEffects.EVERYTHING_DROPS, 100, 0, false, false, true));
    }

    @Test
    void playerWithEffectGetsOneRandomDropAtTheBlockCentre() {
        LivingEntity player = ExampleServer.start();
        giveEffect(player);
        boolean sawWrappedBlock = false;

        // Two hundred breaks give the random pick many chances to land on a wrapped block.
        for (int i = 0; i < 200; i++) {
            List<ItemEntity> drops = breakStone(player);
            assertEquals(1, drops.size());
            ItemEntity drop = drops.get(0);
            // The block centre is POS plus 0.5 on each axis: (3.5, 4.5, 5.5).
            assertEquals(List.of(3.5D, 4.5D, 5.5D), List.of(drop.getX(), drop.getY(), drop.getZ()));
            ItemStack stack = drop.getItem();
            // A random pick never yields air.
            assertNotSame(Items.AIR, stack.getItem());
            if (stack.getItem() == ModItems.SPECIAL_BLOCK.get()) {
                // Only blocks with no item form come wrapped.
                assertSame(Items.AIR, SpecialBlockItem.getStoredBlock(stack).asItem());
                sawWrappedBlock = true;
            }
        }
        assertTrue(sawWrappedBlock);
    }

    @Test
    void dropsStayWithoutTheEffectOrWhenTheBreakerIsNoPlayer() {
        LivingEntity player = ExampleServer.start();
        // A non-player breaker that also has the effect, so the player check alone keeps its
        // drops.
        LivingEntity mob = new LivingEntity(new EntityType<>(LivingEntity::new), player.level());
        giveEffect(mob);

        for (LivingEntity breaker : List.of(player, mob)) {
            List<ItemEntity> drops = breakStone(breaker);
            assertEquals(1, drops.size());
            assertSame(Items.STONE, drops.get(0).getItem().getItem());
            // An x of 0.0 shows the original entity was left where it was made.
            assertEquals(0.0D, drops.get(0).getX());
        }
    }
}
