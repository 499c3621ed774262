/*
 * Each server tick, a player with Seeing Double looks up to 48 blocks along their view, and a copy
 * is made of the first valid entity hit. duplicateEntity builds the copy from a new entity of the
 * same type. It copies the original's state, gives the copy a new UUID and spawns it about one
 * block to the side. A per-player timestamp limits copies to one every two game ticks. That
 * timestamp is dropped as soon as the effect is gone.
 */
package com.norrevo.fatepopper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class SeeingDoubleHandler {
    private static final double RANGE = 48.0D;

    private static final int COPY_INTERVAL = 2;

    /**
     * Game time of each player's last successful copy. It is written only when a copy spawns, so a
     * failed attempt is retried on the next tick.
     */
    private static final Map<UUID, Long> LAST_COPY_TICK = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        if (player.getEffect(ModEffects.SEEING_DOUBLE) == null) {
            LAST_COPY_TICK.remove(player.getUUID());
            return;
        }

        long currentTick = level.getGameTime();
        Long lastTick = LAST_COPY_TICK.get(player.getUUID());

        // For example, after a copy at tick 100, tick 101 is skipped because the gap is 1, and
        // tick 102 copies again. A missing entry means the player has no copy yet.
        if (lastTick != null && currentTick - lastTick < COPY_INTERVAL) {
            return;
        }

        HitResult hitResult = ProjectileUtil.getHitResultOnViewVector(
                player,
                this::isValidEntity,
                RANGE
        );

        // A miss or a block hit produces no copy and leaves the timestamp alone.
        if (!(hitResult instanceof EntityHitResult entityHit)) {
            return;
        }

        Entity target = entityHit.getEntity();
        Entity copy = duplicateEntity(level, target);

        if (copy != null) {
            LAST_COPY_TICK.put(player.getUUID(), currentTick);
        }
    }

    /**
     * Players, removed entities and parts of multipart entities are never targets.
     */
    private boolean isValidEntity(Entity entity) {
        if (entity == null) {
            return false;
        }

        if (entity.isRemoved()) {
            return false;
        }

        if (entity instanceof Player) {
            return false;
        }

        return !(entity instanceof PartEntity<?>);
    }

    private Entity duplicateEntity(ServerLevel level, Entity original) {
        // create can return null for entity types that cannot be built this way; no copy is made
        // then.
        Entity copy = original.getType().create(level, EntitySpawnReason.COMMAND);

        if (copy == null) {
            return null;
        }

        copy.restoreFrom(original);
        // restoreFrom carries over the original's saved data. Without a new UUID, the copy would
        // clash with the original when it is added to the level.
        copy.setUUID(UUID.randomUUID());

        // The copy lands in a random direction, 0.9 to 1.4 blocks away on the horizontal plane.
        // For example, angle 0 and distance 1.0 put it one block along +X.
        double angle = level.getRandom().nextDouble() * Math.PI * 2.0D;
        double distance = 0.9D + level.getRandom().nextDouble() * 0.5D;

        double offsetX = Math.cos(angle) * distance;
        double offsetZ = Math.sin(angle) * distance;

        copy.setPos(
                original.getX() + offsetX,
                original.getY(),
                original.getZ() + offsetZ
        );

        copy.setYRot(original.getYRot());
        copy.setXRot(original.getXRot());

        // A refused spawn returns null, so no timestamp is recorded.
        if (!level.addFreshEntity(copy)) {
            return null;
        }

        return copy;
    }
}
