// Stand-in for NeoForge's LivingIncomingDamageEvent: fired first for a hit, which cancelling stops.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingIncomingDamageEvent extends LivingEvent implements ICancellableEvent {
    private final DamageSource source;
    private final float originalAmount;

    public LivingIncomingDamageEvent(LivingEntity entity, DamageSource source, float originalAmount) {
        super(entity);
        this.source = source;
        this.originalAmount = originalAmount;
    }

    public DamageSource getSource() {
        return source;
    }

    /**
     * No setAmount here; the game's event lets listeners change the damage amount.
     */
    public float getOriginalAmount() {
        return originalAmount;
    }
}
