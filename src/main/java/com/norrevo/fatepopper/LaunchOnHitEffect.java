/*
 * Defines a beneficial status effect that, while active, adds 2.0 to the holder's entity
 * interaction range through a modifier tied to the effect; LaunchOnHitHandler supplies the launch
 * behavior.
 */
package com.norrevo.fatepopper;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LaunchOnHitEffect extends MobEffect {
    public LaunchOnHitEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x63E6FF);

        addAttributeModifier(
                Attributes.ENTITY_INTERACTION_RANGE,
                Identifier.fromNamespaceAndPath("fatepopper", "launch_on_hit_reach"),
                2.0D,
                AttributeModifier.Operation.ADD_VALUE
        );
    }
}
