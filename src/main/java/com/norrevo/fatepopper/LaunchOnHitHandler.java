/*
 * Changes how a living target flies when a player under the Launch On Hit effect hits it directly.
 * After damage lands, an airborne target is pushed along the attacker's horizontal facing, with a
 * light push if the attacker sneaks and a stronger one if the attacker is airborne; any other
 * target is thrown straight up. Each handled target's UUID goes into a shared set so the knockback
 * hook cancels vanilla knockback for it, and the set is emptied after every server tick.
 */
package com.norrevo.fatepopper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class LaunchOnHitHandler {

    /**
     * Vertical speed used for every launch, whether straight up or sideways.
     */
    private static final double LAUNCH_Y = 1.6D;
    private static final double CROUCH_AIR_PUSH = 0.9D;
    private static final double JUMP_AIR_PUSH = 1.35D;

    private static final Set<UUID> SPECIAL_HIT_THIS_TICK = new HashSet<>();

    @SubscribeEvent
    public void onDamagePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();

        if (!(target.level() instanceof ServerLevel)) return;

        DamageSource source = event.getSource();

        if (!(source.getEntity() instanceof Player attacker)) return;

        // Evita che frecce/trident/palle di fuoco applichino l'effetto.
        if (source.getDirectEntity() != attacker) return;

        if (attacker.getEffect(ModEffects.LAUNCH_ON_HIT) == null) return;

        // A player hitting themself is ignored.
        if (target == attacker) return;
        if (target.isRemoved()) return;

        boolean targetInAir = !target.onGround();

        if (targetInAir) {
            /*
             * Target già in aria:
             * - crouch: leggero push nella direzione in cui guardi
             * - player in aria: push più forte
             */
            if (attacker.isShiftKeyDown()) {
                airKnockback(attacker, target, CROUCH_AIR_PUSH);
                SPECIAL_HIT_THIS_TICK.add(target.getUUID());
                return;
            }

            if (!attacker.onGround()) {
                airKnockback(attacker, target, JUMP_AIR_PUSH);
                SPECIAL_HIT_THIS_TICK.add(target.getUUID());
                return;
            }
        }

        /*
         * Colpo normale:
         * spara il target in verticale.
         */
        Vec3 movement = target.getDeltaMovement();
        // Only the vertical component is replaced, so any sideways motion is kept.
        target.setDeltaMovement(movement.x, LAUNCH_Y, movement.z);
        // needsSync flags the new velocity to be sent to clients.
        target.needsSync = true;

        SPECIAL_HIT_THIS_TICK.add(target.getUUID());
    }

    /**
     * Normalizing the horizontal look makes power the exact sideways speed, so 1.35 gives a
     * horizontal speed of 1.35 whatever the pitch.
     */
    private void airKnockback(Player attacker, LivingEntity target, double power) {
        Vec3 look = attacker.getLookAngle();

        /*
         * Usiamo la direzione orizzontale dello sguardo.
         * Se per qualche motivo fosse troppo verticale,
         * fallback verso il vettore player -> target.
         */
        Vec3 horizontal = new Vec3(look.x, 0.0D, look.z);

        // A squared length of 0.0001 is a length of 0.01, reached only when looking almost
        // straight up or down.
        if (horizontal.lengthSqr() < 0.0001D) {
            horizontal = new Vec3(
                    target.getX() - attacker.getX(),
                    0.0D,
                    target.getZ() - attacker.getZ()
            );
        }

        // If the target is also straight above or below, velocity is left unchanged, though the
        // caller still marks the target.
        if (horizontal.lengthSqr() < 0.0001D) return;

        horizontal = horizontal.normalize();

        target.setDeltaMovement(
                horizontal.x * power,
                LAUNCH_Y,
                horizontal.z * power
        );

        target.needsSync = true;
    }

    @SubscribeEvent
    public void onKnockback(LivingKnockBackEvent event) {
        LivingEntity target = event.getEntity();

        // Only targets marked this tick lose their knockback; others keep it.
        if (!SPECIAL_HIT_THIS_TICK.contains(target.getUUID())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Clearing after each tick keeps a mark from cancelling knockback from a later, unrelated
        // hit.
        SPECIAL_HIT_THIS_TICK.clear();
    }
}
