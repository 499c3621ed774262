/*
 * Defines a beneficial status effect that EverythingDropsHandler checks for when a player breaks a
 * block.
 */
package com.norrevo.fatepopper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EverythingDropsEffect extends MobEffect {
    public EverythingDropsEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD54F);
    }
}
