// Stand-in for the game's LivingEntity: health, absorption, effects, attributes and the damage path.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public class LivingEntity extends Entity {
    private static final double KNOCKBACK = 0.4D;

    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = getMaxHealth();
    private float absorption;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance(key.value().getDefaultValue()));
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    // A new instance replaces the old one; the effect's attribute modifiers come with it.
    public boolean addEffect(MobEffectInstance instance) {
        // Always replaces and succeeds; the game merges with an existing instance, keeping the
        // stronger or longer parts, and can refuse an effect.
        effects.put(instance.getEffect(), instance);
        instance.getEffect().value().createModifiers(
                (attribute, modifier) -> getAttribute(attribute).addOrUpdateTransientModifier(modifier));
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (effects.remove(effect) == null) {
            return false;
        }
        effect.value().createModifiers((attribute, modifier) -> getAttribute(attribute).removeModifier(modifier.id()));
        return true;
    }

    // Absorption takes the damage first and health the rest; a hit from an entity then knocks back.
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled()) {
            return false;
        }
        // No armor, resistance or invulnerability time lowers the damage here, and zero health
        // kills nothing.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        float healthDamage = damage - absorbed;
        setHealth(health - healthDamage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, healthDamage));

        Entity direct = source.getDirectEntity();
        if (direct != null && !NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this)).isCanceled()) {
            // Pushes only sideways onto the old motion; the game halves that motion, may lift a
            // grounded entity and uses the event's strength.
            Vec3 away = new Vec3(getX() - direct.getX(), 0.0D, getZ() - direct.getZ()).normalize();
            setDeltaMovement(getDeltaMovement().add(away.scale(KNOCKBACK)));
        }
        return true;
    }
}
