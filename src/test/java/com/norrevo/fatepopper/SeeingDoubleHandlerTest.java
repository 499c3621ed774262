/*
 * Tests the seeing-double handler. On a server tick, a player with the effect gets a copy of the
 * entity under the crosshair, placed about a block beside it. The copy is of the same type with
 * its own UUID, at the same height and yaw. Copies come at most every second tick. Players, part
 * entities and anything beyond 48 blocks are not copied.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.entity.PartEntity;
import org.junit.jupiter.api.Test;

class SeeingDoubleHandlerTest {
    private static final EntityType<LivingEntity> MOB = new EntityType<>(LivingEntity::new);

    // The player stands at the origin looking along +z, so the entity is straight ahead.
    private static <T extends Entity> T placeAhead(ServerPlayer player, T entity, double distance) {
        // Placed on the +z axis so it lies on the player's line of sight.
        entity.setPos(0.0D, 0.0D, distance);
        // Adding it to the level is what puts it in the list that tick returns; the test player is
        // not in that list.
        player.level().addFreshEntity(entity);
        return entity;
    }

    private static ServerPlayer seeingDouble() {
        ServerPlayer player = ExampleServer.start();
        player.addEffect(new MobEffectInstance(ModEffects.SEEING_DOUBLE, 1000, 0, false, false, true));
        return player;
    }

    private static List<Entity> tick(ServerPlayer player) {
        ((ServerLevel) player.level()).getServer().tickServer();
        // The entity list is read after the tick, so it includes any copy made during it.
        return player.level().getEntities();
    }

    @Test
    void entityUnderTheCrosshairGetsACopyBesideItAtMostEveryTwoTicks() {
        ServerPlayer player = seeingDouble();
        // A player nearer on the same line is passed over, and the mob behind it is copied.
        placeAhead(player, new ServerPlayer((ServerLevel) player.level()), 2.0D);
        LivingEntity target = placeAhead(player, new LivingEntity(MOB, player.level()), 5.0D);
        target.setYRot(30.0F);

        List<Entity> entities = tick(player);

        assertEquals(3, entities.size());
        // The list is other player, target, then the copy.
        Entity copy = entities.get(2);
        assertSame(MOB, copy.getType());
        assertNotEquals(target.getUUID(), copy.getUUID());
        double distance = Math.hypot(copy.getX() - target.getX(), copy.getZ() - target.getZ());
        assertTrue(distance >= 0.9D && distance <= 1.4D);
        assertEquals(target.getY(), copy.getY());
        assertEquals(30.0F, copy.getYRot());
        // The next tick adds nothing, and the one after makes a second copy.
        assertEquals(3, tick(player).size());
        assertEquals(4, tick(player).size());
    }

    @Test
    void nothingIsCopiedWithoutTheEffectNorOfPartEntitiesOrBeyond48Blocks() {
        ServerPlayer plain = ExampleServer.start();
        placeAhead(plain, new LivingEntity(MOB, plain.level()), 5.0D);
        ServerPlayer player = seeingDouble();
        LivingEntity far = placeAhead(player, new LivingEntity(MOB, player.level()), 49.0D);
        // A part of the far mob stands close in front yet is never copied.
        placeAhead(player, new PartEntity<>(far) {
        }, 3.0D);

        // Each player is on its own server, so each count covers just that world.
        assertEquals(1, tick(plain).size());
        // Only the far mob and its part remain, with no copy.
        assertEquals(2, tick(player).size());
    }
}
