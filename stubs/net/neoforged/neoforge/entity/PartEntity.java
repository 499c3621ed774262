// Stand-in for NeoForge's PartEntity: one part of a multipart entity.
package net.neoforged.neoforge.entity;

import net.minecraft.world.entity.Entity;

public abstract class PartEntity<T extends Entity> extends Entity {
    protected PartEntity(T parent) {
        super(parent.getType(), parent.level());
    }
}
