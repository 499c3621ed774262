/*
 * Defines a beneficial status effect whose presence drives the stacking and last-stand logic in
 * BattleHardenedHandler.
 */
package com.norrevo.fatepopper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BattleHardenedEffect extends MobEffect {
    public BattleHardenedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE74C3C);
    }
}
