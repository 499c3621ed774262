// Stand-in for the game's Attributes: the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute(1.0D));
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute(20.0D));
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = Holder.direct(new Attribute(3.0D));
}
