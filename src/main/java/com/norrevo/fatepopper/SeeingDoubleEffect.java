/*
 * Registers as a beneficial effect with no behaviour of its own; SeeingDoubleHandler checks
 * whether a player has it.
 */
package com.norrevo.fatepopper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SeeingDoubleEffect extends MobEffect {
    public SeeingDoubleEffect() {
        super(
                MobEffectCategory.BENEFICIAL,
                0x9B59FF
        );
    }
}
