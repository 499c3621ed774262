// Stand-in for the game's DamageSources: makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource thorns(Entity source) {
        return new DamageSource(source, source);
    }
}
