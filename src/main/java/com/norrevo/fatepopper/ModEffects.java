/*
 * Registers the mod's five status effects under the fatepopper namespace through a deferred
 * register. The holders resolve once MOB_EFFECTS is attached to the mod event bus, and the
 * handlers pass them to getEffect to test a player.
 */
package com.norrevo.fatepopper;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {

    /**
     * Each registration name becomes the id path, as in fatepopper:battle_hardened.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "fatepopper");

    public static final Holder<MobEffect> EVERYTHING_DROPS = MOB_EFFECTS.register(
            "everything_drops",
            EverythingDropsEffect::new
    );

    public static final Holder<MobEffect> SEEING_DOUBLE = MOB_EFFECTS.register(
            "seeing_double",
            SeeingDoubleEffect::new
    );

    public static final Holder<MobEffect> SUPER_HARD = MOB_EFFECTS.register(
            "super_hard",
            SuperHardEffect::new
    );

    public static final Holder<MobEffect> LAUNCH_ON_HIT = MOB_EFFECTS.register(
            "launch_on_hit",
            LaunchOnHitEffect::new
    );

    public static final Holder<MobEffect> BATTLE_HARDENED = MOB_EFFECTS.register(
            "battle_hardened",
            BattleHardenedEffect::new
    );
}
