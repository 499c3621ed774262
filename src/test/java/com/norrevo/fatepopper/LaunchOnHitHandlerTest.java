/*
 * Tests the launch-on-hit handler. A melee hit from a player with the effect throws a grounded
 * target up and holds back that hit's knockback. An airborne target is also pushed along the
 * attacker's look when the attacker sneaks or is in the air. The effect raises the attacker's
 * reach by 2. Projectile hits are left alone, and knockback comes back once a tick has run.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// The attacker stands at the origin and the target 2 blocks along +z, so knockback would push it +0.4 z.
class LaunchOnHitHandlerTest {
    private static final EntityType<LivingEntity> MOB = new EntityType<>(LivingEntity::new);

    private static ServerPlayer launcher() {
        ServerPlayer player = ExampleServer.start();
        player.addEffect(new MobEffectInstance(ModEffects.LAUNCH_ON_HIT, 1000, 0, false, false, true));
        player.setOnGround(true);
        return player;
    }

    private static void hit(ServerPlayer player, Entity direct, LivingEntity target) {
        // The player is always the causing entity. Passing the player as the direct entity too
        // makes a melee hit, and passing another entity makes a projectile hit.
        target.hurtServer((ServerLevel) player.level(), new DamageSource(direct, player), 1.0F);
    }

    private static LivingEntity hitNew(ServerPlayer player, Entity direct, boolean targetOnGround) {
        LivingEntity target = new LivingEntity(MOB, player.level());
        target.setPos(0.0D, 0.0D, 2.0D);
        target.setOnGround(targetOnGround);
        // The starting 0.2 x shows which parts of the motion the handler keeps and which it
        // replaces.
        target.setDeltaMovement(0.2D, 0.0D, 0.0D);
        hit(player, direct, target);
        return target;
    }

    private static void assertMotion(double x, double y, double z, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        assertArrayEquals(new double[]{x, y, z}, new double[]{motion.x, motion.y, motion.z}, 1.0E-6D);
    }

    @Test
    void meleeHitLaunchesGroundedTargetWithoutKnockbackAndReachGrows() {
        ServerPlayer player = launcher();

        // Y is set to 1.6, x keeps 0.2 and z gets none of the 0.4 knockback. Reach is the base 3.0
        // plus 2.
        assertMotion(0.2D, 1.6D, 0.0D, hitNew(player, player, true));
        assertEquals(5.0D, player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getValue());
    }

    @Test
    void airborneTargetIsPushedAlongTheLookWhenTheAttackerSneaksOrIsAirborne() {
        ServerPlayer player = launcher();
        // Looking along +x.
        player.setYRot(-90.0F);

        player.setShiftKeyDown(true);
        // Sneaking adds 0.7 along +x to the kept 0.2.
        assertMotion(0.9D, 1.6D, 0.0D, hitNew(player, player, false));
        player.setShiftKeyDown(false);
        // Without sneaking, a grounded attacker adds no push.
        assertMotion(0.2D, 1.6D, 0.0D, hitNew(player, player, false));
        player.setOnGround(false);
        // An airborne attacker pushes harder: 0.2 + 1.15.
        assertMotion(1.35D, 1.6D, 0.0D, hitNew(player, player, false));
    }

    @Test
    void projectilesDoNotLaunchAndKnockbackComesBackAfterTheTickAndTheEffect() {
        ServerPlayer player = launcher();
        LivingEntity arrow = new LivingEntity(MOB, player.level());
        // A projectile hit gives plain knockback and no launch.
        assertMotion(0.2D, 0.0D, 0.4D, hitNew(player, arrow, true));

        LivingEntity target = hitNew(player, player, true);
        player.removeEffect(ModEffects.LAUNCH_ON_HIT);
        // Removing the effect puts reach back to the base 3.0 straight away.
        assertEquals(3.0D, player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getValue());
        ((ServerLevel) player.level()).getServer().tickServer();
        hit(player, player, target);
        // The motion from the first hit stays and this hit adds the normal +0.4 z knockback, so
        // the hold on knockback lasted only until the tick.
        assertMotion(0.2D, 1.6D, 0.4D, target);
    }
}
