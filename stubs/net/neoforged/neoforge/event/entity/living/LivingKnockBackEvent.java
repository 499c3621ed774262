// Stand-in for NeoForge's LivingKnockBackEvent: fired before a hit pushes its target; cancelling it stops the push.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingKnockBackEvent extends LivingEvent implements ICancellableEvent {
    public LivingKnockBackEvent(LivingEntity entity) {
        super(entity);
    }
}
