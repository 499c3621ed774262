// Stand-in for the game's MobEffects: the game's effects that the mod hands out.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class MobEffects {
    public static final Holder<MobEffect> SPEED = beneficial("speed");
    public static final Holder<MobEffect> HASTE = beneficial("haste");
    public static final Holder<MobEffect> STRENGTH = beneficial("strength");
    public static final Holder<MobEffect> JUMP_BOOST = beneficial("jump_boost");
    public static final Holder<MobEffect> REGENERATION = beneficial("regeneration");
    public static final Holder<MobEffect> RESISTANCE = beneficial("resistance");
    public static final Holder<MobEffect> FIRE_RESISTANCE = beneficial("fire_resistance");
    public static final Holder<MobEffect> WATER_BREATHING = beneficial("water_breathing");
    public static final Holder<MobEffect> INVISIBILITY = beneficial("invisibility");
    public static final Holder<MobEffect> NIGHT_VISION = beneficial("night_vision");
    public static final Holder<MobEffect> HEALTH_BOOST = beneficial("health_boost");
    public static final Holder<MobEffect> ABSORPTION = beneficial("absorption");
    public static final Holder<MobEffect> LUCK = beneficial("luck");
    public static final Holder<MobEffect> SLOW_FALLING = beneficial("slow_falling");
    public static final Holder<MobEffect> CONDUIT_POWER = beneficial("conduit_power");
    public static final Holder<MobEffect> DOLPHINS_GRACE = beneficial("dolphins_grace");
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = beneficial("hero_of_the_village");
    public static final Holder<MobEffect> SLOWNESS = harmful("slowness");
    public static final Holder<MobEffect> MINING_FATIGUE = harmful("mining_fatigue");
    public static final Holder<MobEffect> NAUSEA = harmful("nausea");
    public static final Holder<MobEffect> BLINDNESS = harmful("blindness");
    public static final Holder<MobEffect> HUNGER = harmful("hunger");
    public static final Holder<MobEffect> WEAKNESS = harmful("weakness");
    public static final Holder<MobEffect> POISON = harmful("poison");
    public static final Holder<MobEffect> WITHER = harmful("wither");
    public static final Holder<MobEffect> GLOWING = harmful("glowing");
    public static final Holder<MobEffect> LEVITATION = harmful("levitation");
    public static final Holder<MobEffect> UNLUCK = harmful("unluck");
    public static final Holder<MobEffect> DARKNESS = harmful("darkness");
    public static final Holder<MobEffect> BAD_OMEN = harmful("bad_omen");

    private static Holder<MobEffect> beneficial(String name) {
        return register(name, MobEffectCategory.BENEFICIAL);
    }

    private static Holder<MobEffect> harmful(String name) {
        return register(name, MobEffectCategory.HARMFUL);
    }

    /**
     * Every effect here gets color 0 and no attribute modifiers, so adding strength, speed or
     * health boost changes no attribute; the game's effects carry their own colors and modifiers,
     * and some, such as regeneration or poison, also act every tick.
     */
    private static Holder<MobEffect> register(String name, MobEffectCategory category) {
        return Holder.direct(BuiltInRegistries.MOB_EFFECT.register(Identifier.parse(name), new MobEffect(category, 0)));
    }
}
