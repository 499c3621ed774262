/*
 * Makes a player with Super Hard reflect attacks and turns their falls into damage to the ground.
 * On the server, damage from another entity is cancelled and dealt back to it as thorns damage.
 * Falls are cancelled, and falls over three blocks add damage to the 2x2 blocks under the player.
 * That damage builds up in GROUND_DAMAGE until a block breaks, shows crack stages meanwhile, and
 * makes damaged blocks faster to mine. Every 100 server ticks, stale entries are dropped and crack
 * overlays are sent again.
 */
package com.norrevo.fatepopper;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class SuperHardHandler {
    /**
     * Set only while damage is being reflected. If the reflected hit lands on another Super Hard
     * player, it is cancelled instead of bouncing back and forth.
     */
    private static boolean reflectingDamage = false;

    /**
     * Accumulated fall damage per block position, kept per dimension so equal positions in
     * different worlds stay apart. Concurrent, since in single player the client thread reads and
     * clears entries through the break-speed event.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, BlockDamage>> GROUND_DAMAGE =
            new ConcurrentHashMap<>();

    /**
     * Keeps the block type so a replaced block starts from zero. Also keeps the overlay id used
     * with destroyBlockProgress and the last crack stage, 0 to 9.
     */
    private record BlockDamage(
            Block block,
            float damage,
            int breakerId,
            int crackStage
    ) {
    }

    @SubscribeEvent
    public void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (player.getEffect(ModEffects.SUPER_HARD) == null) {
            return;
        }

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        DamageSource source = event.getSource();

        if (reflectingDamage) {
            event.setCanceled(true);
            return;
        }

        // getEntity is the responsible entity, such as an arrow's shooter; the direct entity is
        // the fallback.
        Entity attacker = source.getEntity();

        if (attacker == null) {
            attacker = source.getDirectEntity();
        }

        // Damage with no entity behind it, such as lava or drowning, returns before the cancel and
        // so is taken normally.
        if (attacker == null) {
            return;
        }

        // Self-inflicted damage is taken normally.
        if (attacker == player) {
            return;
        }

        if (attacker.isRemoved()) {
            return;
        }

        float reflectedDamage = event.getOriginalAmount();

        // The hit is cancelled even when its amount is zero or less; only reflection is skipped
        // then.
        event.setCanceled(true);

        if (reflectedDamage <= 0.0F) {
            return;
        }

        reflectingDamage = true;

        try {
            // The try/finally resets the guard even if hurting the attacker throws.
            attacker.hurtServer(level, level.damageSources().thorns(player), reflectedDamage);
        } finally {
            reflectingDamage = false;
        }
    }

    @SubscribeEvent
    public void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (player.getEffect(ModEffects.SUPER_HARD) == null) {
            return;
        }

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        double fallDistance = event.getDistance();

        // Every fall is cancelled, so the player never takes fall damage. Falls of 3 blocks or
        // less leave the ground alone.
        event.setCanceled(true);

        if (fallDistance <= 3.0D) {
            return;
        }

        damageGroundArea(level, player, fallDistance);
    }

    private void damageGroundArea(ServerLevel level, Player player, double fallDistance) {
        // The +0.5 shift chooses which 2x2 blocks are hit. At x = 10.3, the centre is block 10 and
        // blocks 9 and 10 are hit. At x = 10.7, the centre is block 11 and blocks 10 and 11 are
        // hit. The -0.2 on y reaches the block under the feet.
        BlockPos center = BlockPos.containing(
                player.getX() + 0.5D,
                player.getY() - 0.2D,
                player.getZ() + 0.5D
        );

        // Shifted by half a block to the nearest block corner, offsets -1 and 0 on both axes give
        // the 2x2 blocks around the player's feet.
        int[] offsets = new int[]{-1, 0};

        for (int x : offsets) {
            for (int z : offsets) {
                BlockPos pos = center.offset(x, 0, z);
                damageOneBlock(level, player, pos, fallDistance);
            }
        }
    }

    private void damageOneBlock(ServerLevel level, Player player, BlockPos pos, double fallDistance) {
        BlockState state = level.getBlockState(pos);

        if (state.isAir()) {
            return;
        }

        float hardness = state.getDestroySpeed(level, pos);

        // Negative hardness marks unbreakable blocks, which are skipped.
        if (hardness < 0.0F) {
            return;
        }

        // For example, a 10-block fall gives impact 7. Stone at hardness 1.5 needs max(6, 12) =
        // 12, so it cracks and then breaks on a second such fall (14 ≥ 12). Dirt at 0.5 needs 6
        // and breaks at once.
        float impact = (float) Math.max(0.0D, fallDistance - 3.0D);

        /*
         * Stone-ish hardness is about 1.5.
         * Dirt/sand is about 0.5, so it is weaker.
         * Obsidian-like blocks are stronger.
         */
        float requiredDamage = Math.max(6.0F, hardness * 8.0F);

        Map<BlockPos, BlockDamage> dimensionDamage =
                GROUND_DAMAGE.computeIfAbsent(level.dimension(), key -> new ConcurrentHashMap<>());

        BlockDamage previous = dimensionDamage.get(pos);

        float previousDamage = 0.0F;
        int breakerId;

        // Earlier damage counts only if the same block type is still there. Otherwise the count
        // restarts and a new overlay id is made. Another player landing on the spot keeps the
        // existing id.
        if (previous != null && previous.block() == state.getBlock()) {
            previousDamage = previous.damage();
            breakerId = previous.breakerId();
        } else {
            breakerId = createBreakerId(player, level, pos);
        }

        float newDamage = previousDamage + impact;

        if (newDamage >= requiredDamage) {
            // Stage -1 removes the crack overlay before the block is broken. The false argument
            // means the broken block drops nothing.
            level.destroyBlockProgress(breakerId, pos, -1);
            dimensionDamage.remove(pos);

            level.destroyBlock(pos, false, player, 512);
            return;
        }

        float percentage = newDamage / requiredDamage;
        // For example, 7 of 12 gives 0.583, which becomes stage 5. The value is clamped to the
        // overlay stages 0 to 9.
        int crackStage = Math.min(9, Math.max(0, (int) (percentage * 10.0F)));

        dimensionDamage.put(
                pos,
                new BlockDamage(
                        state.getBlock(),
                        newDamage,
                        breakerId,
                        crackStage
                )
        );

        level.destroyBlockProgress(breakerId, pos, crackStage);
    }

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // The existing comment notes this event can run on the client thread in single player.
        // Entries are read and removed here without touching the overlay.
        Player player = event.getEntity();

        BlockPos pos = event.getPosition().orElse(null);

        if (pos == null) {
            return;
        }

        Level level = player.level();

        Map<BlockPos, BlockDamage> dimensionDamage =
                GROUND_DAMAGE.get(level.dimension());

        if (dimensionDamage == null) {
            return;
        }

        BlockDamage damage = dimensionDamage.get(pos);

        if (damage == null) {
            return;
        }

        BlockState state = event.getState();

        // The block changed since it was damaged, so its entry is dropped and mining speed stays
        // normal.
        if (state.getBlock() != damage.block()) {
            dimensionDamage.remove(pos);
            return;
        }

        float hardness = state.getDestroySpeed(level, pos);

        if (hardness < 0.0F) {
            return;
        }

        float requiredDamage = Math.max(6.0F, hardness * 8.0F);
        float damagedPercent = damage.damage() / requiredDamage;

        /*
         * Over 100% damaged is already treated as breaking.
         * Cap it here so speed math never divides by zero.
         */
        damagedPercent = Math.min(0.95F, Math.max(0.0F, damagedPercent));

        float remaining = 1.0F - damagedPercent;

        // Dividing by the remaining fraction speeds mining up. For example, 7 of 12 damaged leaves
        // 0.417, so speed is multiplied by about 2.4. The 0.95 cap limits the boost to 20 times.
        event.setNewSpeed(event.getNewSpeed() / remaining);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Runs every 100 server ticks, which is 5 seconds at 20 ticks per second.
        if (event.getServer().getTickCount() % 100 != 0) {
            return;
        }

        for (Map.Entry<ResourceKey<Level>, Map<BlockPos, BlockDamage>> dimensionEntry : GROUND_DAMAGE.entrySet()) {
            ServerLevel level = event.getServer().getLevel(dimensionEntry.getKey());

            // Entries for a dimension that is not loaded are skipped and kept.
            if (level == null) {
                continue;
            }

            Map<BlockPos, BlockDamage> damageMap = dimensionEntry.getValue();

            damageMap.entrySet().removeIf(entry -> {
                BlockPos pos = entry.getKey();
                BlockDamage damage = entry.getValue();

                BlockState currentState = level.getBlockState(pos);

                // An entry whose block became air or changed has its overlay cleared and is
                // removed. A still-valid entry has its stored stage sent again.
                if (currentState.isAir() || currentState.getBlock() != damage.block()) {
                    level.destroyBlockProgress(damage.breakerId(), pos, -1);
                    return true;
                }

                level.destroyBlockProgress(damage.breakerId(), pos, damage.crackStage());
                return false;
            });
        }
    }

    /**
     * Gives the same id for the same player, dimension and position, so repeated falls update one
     * overlay. Masking to 30 bits and subtracting from -1 always gives a value from -1 to
     * -1073741824. For example, a masked hash of 5 gives -6.
     */
    private int createBreakerId(Player player, ServerLevel level, BlockPos pos) {
        int hash = Objects.hash(player.getUUID(), level.dimension(), pos);
        return -1 - (hash & 0x3fffffff);
    }
}
