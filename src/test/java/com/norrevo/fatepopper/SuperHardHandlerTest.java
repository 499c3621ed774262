/*
 * Tests the super-hard handler. Hits from other entities are sent back to their source without
 * harming the player. Falls are cancelled and crack the four blocks underfoot, breaking them once
 * enough fall damage builds up. Cracked blocks mine faster in proportion to their damage. Every
 * 100 ticks the cracks are sent again, and records for blocks that changed or vanished are
 * dropped.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

// The handler keeps cracks per dimension across servers, so each test lands on its own x.
class SuperHardHandlerTest {
    /**
     * Gives the effect for 1000 ticks, which is longer than any test here runs.
     */
    private static ServerPlayer superHard(ServerPlayer player) {
        player.addEffect(new MobEffectInstance(ModEffects.SUPER_HARD, 1000, 0, false, false, true));
        return player;
    }

    private static ServerLevel level(ServerPlayer player) {
        return (ServerLevel) player.level();
    }

    // Lays the 2x2 blocks under a player standing at (x, 1, 0).
    private static List<BlockPos> floor(ServerPlayer player, int x, Block block) {
        // A player at an integer x sits on a block corner, so it stands on all four blocks below.
        player.setPos(x, 1.0D, 0.0D);
        List<BlockPos> floor = List.of(new BlockPos(x - 1, 0, -1), new BlockPos(x - 1, 0, 0), new BlockPos(x, 0, -1),
                new BlockPos(x, 0, 0));
        floor.forEach(pos -> player.level().setBlock(pos, block.defaultBlockState(), 3));
        return floor;
    }

    private static void fall(ServerPlayer player, double distance) {
        // Every fall here must be cancelled; the assertion lives in the helper so each call checks
        // it.
        assertTrue(NeoForge.EVENT_BUS.post(new LivingFallEvent(player, distance)).isCanceled());
    }

    private static void assertFloor(ServerPlayer player, List<BlockPos> floor, Block block, int crackStage) {
        for (BlockPos pos : floor) {
            assertSame(block, player.level().getBlockState(pos).getBlock());
            // A crack stage of -1 means no crack is shown.
            assertEquals(crackStage, player.level().getCrackStage(pos));
        }
    }

    private static float breakSpeed(ServerPlayer player, Block block, BlockPos pos) {
        // The starting speed is 1.0, so the new speed is the multiplier the handler applied.
        return NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, block.defaultBlockState(), 1.0F, pos)).getNewSpeed();
    }

    @Test
    void hitsFromOtherEntitiesAreSentBackOnceAndOthersPass() {
        ServerPlayer player = superHard(ExampleServer.start());
        ServerPlayer other = superHard(new ServerPlayer(level(player)));
        LivingEntity mob = new LivingEntity(new EntityType<>(LivingEntity::new), player.level());
        LivingEntity projectile = new LivingEntity(new EntityType<>(LivingEntity::new), player.level());

        // The mob takes the 5 back, so 20 becomes 15.
        assertFalse(player.hurtServer(level(player), new DamageSource(mob, mob), 5.0F));
        // With no causing entity, the direct entity takes the hit: 20 - 4 = 16.
        assertFalse(player.hurtServer(level(player), new DamageSource(projectile, null), 4.0F));
        // Another super-hard player takes nothing either, so the damage is not bounced back and
        // forth.
        assertFalse(player.hurtServer(level(player), new DamageSource(other, other), 5.0F));
        assertEquals(List.of(20.0F, 15.0F, 16.0F, 20.0F),
                List.of(player.getHealth(), mob.getHealth(), projectile.getHealth(), other.getHealth()));

        // Sourceless and self-inflicted hits go through: 20 - 5 - 5 = 10.
        assertTrue(player.hurtServer(level(player), new DamageSource(null, null), 5.0F));
        assertTrue(player.hurtServer(level(player), new DamageSource(player, player), 5.0F));
        assertEquals(10.0F, player.getHealth());
    }

    @Test
    void fallsAreCancelledAndCrackThenBreakTheBlocksUnderfoot() {
        ServerPlayer player = superHard(ExampleServer.start());
        List<BlockPos> stone = floor(player, 100, Blocks.STONE);
        fall(player, 3.0D);
        // A 3-block fall leaves no crack at all.
        assertFloor(player, stone, Blocks.STONE, -1);
        // 7 of the 12 that stone needs.
        fall(player, 10.0D);
        assertFloor(player, stone, Blocks.STONE, 5);
        // A second 7 brings the total to 14, past stone's 12, so the blocks break and the crack
        // goes.
        fall(player, 10.0D);
        assertFloor(player, stone, Blocks.AIR, -1);

        List<BlockPos> bedrock = floor(player, 200, Blocks.BEDROCK);
        fall(player, 10.0D);
        // Bedrock never cracks.
        assertFloor(player, bedrock, Blocks.BEDROCK, -1);
        List<BlockPos> dirt = floor(player, 300, Blocks.DIRT);
        fall(player, 10.0D);
        // A single 10-block fall is enough to break dirt.
        assertFloor(player, dirt, Blocks.AIR, -1);
    }

    @Test
    void crackedBlocksMineFasterUntilTheyChange() {
        ServerPlayer player = superHard(ExampleServer.start());
        BlockPos half = floor(player, 400, Blocks.STONE).get(3);
        // Nine blocks counts 6 of 12, half the damage.
        fall(player, 9.0D);
        BlockPos nearlyBroken = floor(player, 500, Blocks.STONE).get(3);
        fall(player, 14.5D);

        // Half damaged mines at 1 / (1 - 0.5) = 2.
        assertEquals(2.0F, breakSpeed(player, Blocks.STONE, half), 1.0E-4F);
        // 11.5 of 12 is capped at 95% damaged.
        assertEquals(20.0F, breakSpeed(player, Blocks.STONE, nearlyBroken), 1.0E-3F);
        // Asking with a block other than the recorded stone gives no bonus.
        assertEquals(1.0F, breakSpeed(player, Blocks.DIRT, half));
        // The same stone query that gave 2.0 now gives 1.0, so the dirt query dropped the stored
        // crack.
        assertEquals(1.0F, breakSpeed(player, Blocks.STONE, half));
    }

    @Test
    void everyHundredTicksCracksAreSentAgainAndStaleOnesCleared() {
        ServerPlayer player = superHard(ExampleServer.start());
        List<BlockPos> stone = floor(player, 600, Blocks.STONE);
        // Cracks all four stone blocks to stage 5.
        fall(player, 10.0D);
        BlockPos kept = stone.get(0);
        BlockPos replaced = stone.get(1);
        BlockPos removed = stone.get(2);
        // The client's overlay has faded; the other two blocks are swapped or gone.
        player.level().destroyBlockProgress(0, kept, -1);
        player.level().setBlock(replaced, Blocks.DIRT.defaultBlockState(), 3);
        player.level().destroyBlock(removed, false, player, 512);

        // For 99 ticks nothing is re-sent: the faded overlay stays cleared, and the other two
        // still show 5.
        for (int tick = 1; tick < 100; tick++) {
            level(player).getServer().tickServer();
        }
        assertEquals(List.of(-1, 5, 5), List.of(player.level().getCrackStage(kept),
                player.level().getCrackStage(replaced), player.level().getCrackStage(removed)));
        // The 100th tick sends the kept crack again and clears the ones whose block changed or is
        // gone.
        level(player).getServer().tickServer();
        assertEquals(List.of(5, -1, -1), List.of(player.level().getCrackStage(kept),
                player.level().getCrackStage(replaced), player.level().getCrackStage(removed)));
        player.level().setBlock(replaced, Blocks.STONE.defaultBlockState(), 3);
        // Putting stone back brings no bonus, so the record was deleted and not just hidden.
        assertEquals(1.0F, breakSpeed(player, Blocks.STONE, replaced));
    }
}
