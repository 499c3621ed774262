// Stand-in for NeoForge's LivingFallEvent: fired when an entity lands; cancelling it takes no fall damage.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingFallEvent extends LivingEvent implements ICancellableEvent {
    private final double distance;

    public LivingFallEvent(LivingEntity entity, double distance) {
        super(entity);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
