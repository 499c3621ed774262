/*
 * Gives a player three different random status effects, mostly helpful ones.
 * giveThreeRandomEffects first picks all three effects from two fixed pools. It then passes each
 * pick to addOrExtendEffect. That method replaces any running instance of the effect with a new
 * one that lasts one day plus the time that was left.
 */
package com.norrevo.fatepopper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public class RandomEffectManager {
    /**
     * Duration in ticks; 24000 ticks is one full in-game day, which is 20 minutes at 20 ticks per
     * second.
     */
    public static final int ONE_DAY = 24000;
    /**
     * Amplifiers start at zero, so amplifier 4 shows as level V.
     */
    public static final int VANILLA_LEVEL_V = 4;

    /**
     * Pairs an effect with the amplifier it is granted at, so each pool entry can carry its own
     * level.
     */
    private record EffectChoice(Holder<MobEffect> effect, int amplifier) {
    }

    /**
     * Holds 22 entries: 17 vanilla effects at level V and the mod's own effects at amplifier 0.
     */
    private static final List<EffectChoice> POSITIVE_EFFECTS = List.of(
            new EffectChoice(MobEffects.SPEED, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.HASTE, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.STRENGTH, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.JUMP_BOOST, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.REGENERATION, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.RESISTANCE, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.FIRE_RESISTANCE, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.WATER_BREATHING, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.INVISIBILITY, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.NIGHT_VISION, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.HEALTH_BOOST, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.ABSORPTION, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.LUCK, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.SLOW_FALLING, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.CONDUIT_POWER, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.DOLPHINS_GRACE, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.HERO_OF_THE_VILLAGE, VANILLA_LEVEL_V),
            new EffectChoice(ModEffects.EVERYTHING_DROPS, 0),
            new EffectChoice(ModEffects.SEEING_DOUBLE, 0),
            new EffectChoice(ModEffects.SUPER_HARD, 0),
            new EffectChoice(ModEffects.LAUNCH_ON_HIT, 0),
            new EffectChoice(ModEffects.BATTLE_HARDENED, 0)
    );

    private static final List<EffectChoice> NEGATIVE_EFFECTS = List.of(
            new EffectChoice(MobEffects.SLOWNESS, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.MINING_FATIGUE, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.NAUSEA, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.BLINDNESS, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.HUNGER, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.WEAKNESS, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.POISON, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.WITHER, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.GLOWING, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.LEVITATION, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.UNLUCK, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.DARKNESS, VANILLA_LEVEL_V),
            new EffectChoice(MobEffects.BAD_OMEN, VANILLA_LEVEL_V)
    );

    /**
     * Every effect in both pools is distinct, and together they hold far more than three, so the
     * loop always ends. Nothing is applied until all three picks are fixed.
     */
    public static void giveThreeRandomEffects(Player player) {
        List<EffectChoice> selected = new ArrayList<>();
        Set<Holder<MobEffect>> selectedEffects = new HashSet<>();

        while (selected.size() < 3) {
            // nextFloat returns a value in [0, 1), so each draw has an 80% chance of using the
            // positive pool.
            boolean positive = player.getRandom().nextFloat() < 0.80F;
            List<EffectChoice> pool = positive ? POSITIVE_EFFECTS : NEGATIVE_EFFECTS;
            EffectChoice choice = pool.get(player.getRandom().nextInt(pool.size()));

            // Set.add returns false for an effect already chosen, so that draw is thrown away and
            // the loop draws again.
            if (selectedEffects.add(choice.effect())) {
                selected.add(choice);
            }
        }

        for (EffectChoice choice : selected) {
            addOrExtendEffect(player, choice.effect(), choice.amplifier());
        }
    }

    /**
     * The new duration is one day plus whatever was left. For example, 1000 ticks remaining gives
     * 25000. The old amplifier is not kept; the amplifier passed in wins.
     */
    private static void addOrExtendEffect(Player player, Holder<MobEffect> effect, int amplifier) {
        MobEffectInstance current = player.getEffect(effect);
        int duration = ONE_DAY;

        if (current != null) {
            duration += current.getDuration();
        }

        // Removing the effect first means addEffect installs the new instance as a whole, rather
        // than merging it with the old one under its own update rules.
        player.removeEffect(effect);

        // The flags are ambient=false, particles hidden, icon shown.
        player.addEffect(new MobEffectInstance(
                effect,
                duration,
                amplifier,
                false,
                false,
                true
        ));
    }
}
