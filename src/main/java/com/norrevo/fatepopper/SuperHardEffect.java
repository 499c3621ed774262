/*
 * Registers as a beneficial effect with no behaviour of its own; SuperHardHandler reacts to it.
 */
package com.norrevo.fatepopper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SuperHardEffect extends MobEffect {
    public SuperHardEffect() {
        super(
                MobEffectCategory.BENEFICIAL,
                0xAEB6BF
        );
    }
}
