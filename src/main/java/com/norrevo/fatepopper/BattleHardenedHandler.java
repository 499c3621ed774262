/*
 * Turns health lost under the Battle Hardened effect into timed stacks that raise attack damage
 * and max health, and grants one last stand against a hit that would leave 1 health or less. The
 * Pre damage hook caps such a hit and marks the player's UUID in a shared set. The Post hook reads
 * that mark, grants regeneration and bonus time, converts lost health into stacks, and on a marked
 * hit heals fully and ends the effect. Stacks, leftover damage and bonus ticks live in persistent
 * data, while modifiers are transient, so the login and tick hooks re-apply or tear them down.
 */
package com.norrevo.fatepopper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class BattleHardenedHandler {
    /**
     * Health points of real damage that buy one stack; any remainder below this carries over in
     * the partial-damage key.
     */
    private static final float HEALTH_PER_STACK = 2.0F;
    /**
     * Each stack adds 10% of base attack damage.
     */
    private static final double DAMAGE_PER_STACK = 0.10D;
    /**
     * Each stack adds 5% of base max health, so 4 stacks give +20%.
     */
    private static final double MAX_HEALTH_PER_STACK = 0.05D;
    /**
     * Ticks added to the bonus timer per counted hit, so three hits in quick succession add 1800.
     */
    private static final int BONUS_TIME_PER_HIT = 600;
    /**
     * After a last stand the timer is set to this value, replacing whatever had accumulated.
     */
    private static final int LAST_STAND_BONUS_TIME = 1200;
    private static final int REGEN_TIME = 20;

    /**
     * Persistent-data keys; clearPersistentBattleData removes all three together.
     */
    private static final String KEY_STACKS = "fatepopper_battle_hardened_stacks";
    private static final String KEY_PARTIAL_DAMAGE = "fatepopper_battle_hardened_partial_damage";
    private static final String KEY_BONUS_TICKS = "fatepopper_battle_hardened_bonus_ticks";

    /**
     * Fixed ids let addOrUpdateTransientModifier replace the previous amount instead of piling up,
     * and let removeModifiers find the modifiers again.
     */
    private static final Identifier ATTACK_DAMAGE_ID =
            Identifier.fromNamespaceAndPath("fatepopper", "battle_hardened_attack_damage");

    private static final Identifier MAX_HEALTH_ID =
            Identifier.fromNamespaceAndPath("fatepopper", "battle_hardened_max_health");

    /**
     * UUIDs whose current hit was capped in the Pre hook and still owe a last stand in the Post
     * hook; the Post hook removes each entry.
     */
    private static final Set<UUID> PENDING_LAST_STAND = new HashSet<>();

    /**
     * A missing key reads as zero, so a player who never took a counted hit has no stacks.
     */
    private int getStacks(Player player) {
        return player.getPersistentData().getIntOr(KEY_STACKS, 0);
    }

    /**
     * The setters here clamp negative values to zero.
     */
    private void setStacks(Player player, int stacks) {
        player.getPersistentData().putInt(KEY_STACKS, Math.max(0, stacks));
    }

    private float getPartialDamage(Player player) {
        return player.getPersistentData().getFloatOr(KEY_PARTIAL_DAMAGE, 0.0F);
    }

    private void setPartialDamage(Player player, float damage) {
        player.getPersistentData().putFloat(KEY_PARTIAL_DAMAGE, Math.max(0.0F, damage));
    }

    private int getBonusTicks(Player player) {
        return player.getPersistentData().getIntOr(KEY_BONUS_TICKS, 0);
    }

    private void setBonusTicks(Player player, int ticks) {
        player.getPersistentData().putInt(KEY_BONUS_TICKS, Math.max(0, ticks));
    }

    /**
     * Modifiers are not touched here, so each caller in this class pairs it with removeModifiers.
     */
    private void clearPersistentBattleData(Player player) {
        CompoundTag data = player.getPersistentData();
        data.remove(KEY_STACKS);
        data.remove(KEY_PARTIAL_DAMAGE);
        data.remove(KEY_BONUS_TICKS);
    }

    @SubscribeEvent
    public void onDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!(player.level() instanceof ServerLevel)) return;
        if (player.getEffect(ModEffects.BATTLE_HARDENED) == null) return;

        float damage = event.getNewDamage();
        if (damage <= 0.0F) return;

        // Absorption is spent before health, so only damage beyond it counts as predicted health
        // loss.
        float absorption = player.getAbsorptionAmount();
        float predictedHealthDamage = Math.max(0.0F, damage - absorption);

        if (predictedHealthDamage <= 0.0F) {
            return;
        }

        float predictedHealth = player.getHealth() - predictedHealthDamage;

        // Example: health 6, absorption 2, damage 10 gives predicted health -2, so allowed health
        // damage is 5 and the hit is cut to min(10, 2 + 5) = 7, leaving exactly 1 health. At 1
        // health only the absorption remains allowed.
        if (predictedHealth <= 1.0F) {
            float allowedHealthDamage = Math.max(0.0F, player.getHealth() - 1.0F);
            float allowedTotalDamage = Math.min(damage, absorption + allowedHealthDamage);
            event.setNewDamage(allowedTotalDamage);

            // This mark is what makes the Post hook fire the last stand.
            PENDING_LAST_STAND.add(player.getUUID());
        }
    }

    @SubscribeEvent
    public void onDamagePost(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!(player.level() instanceof ServerLevel)) return;

        // A pending mark is dropped when the effect is gone, so it cannot fire on a later hit.
        if (player.getEffect(ModEffects.BATTLE_HARDENED) == null) {
            PENDING_LAST_STAND.remove(player.getUUID());
            return;
        }

        float healthDamage = event.getHealthDamage();
        // A hit at 1 health is cut to 0, but its last stand still has to fire.
        if (healthDamage <= 0.0F && !PENDING_LAST_STAND.contains(player.getUUID())) return;

        // Regeneration amplifier 2 for 20 ticks, not ambient, without particles, with its icon
        // shown.
        player.addEffect(new MobEffectInstance(
                MobEffects.REGENERATION,
                REGEN_TIME,
                2,
                false,
                false,
                true
        ));

        setBonusTicks(player, getBonusTicks(player) + BONUS_TIME_PER_HIT);

        float partialDamage = getPartialDamage(player) + healthDamage;

        // Example: 1.5 carried over plus a 5-point hit gives 6.5, so 3 new stacks are added and
        // 0.5 is carried forward.
        int newStacks = (int) Math.floor(partialDamage / HEALTH_PER_STACK);

        if (newStacks > 0) {
            partialDamage -= newStacks * HEALTH_PER_STACK;

            int stacks = getStacks(player) + newStacks;
            setStacks(player, stacks);
            // Applying the new total overwrites the modifiers with larger amounts.
            applyModifiers(player, stacks);
        }

        setPartialDamage(player, partialDamage);

        // remove returns true only when the Pre hook marked this hit, and it also consumes the
        // mark.
        if (PENDING_LAST_STAND.remove(player.getUUID())) {
            int stacks = getStacks(player);

            // Modifiers are set before healing so setHealth uses the stack-boosted maximum.
            if (stacks > 0) {
                applyModifiers(player, stacks);
            }

            player.setHealth(player.getMaxHealth());
            // The effect ends here, so later hits are neither capped nor counted, while the
            // existing stacks last for the 1200-tick timer.
            player.removeEffect(ModEffects.BATTLE_HARDENED);

            setBonusTicks(player, LAST_STAND_BONUS_TIME);
        }
    }

    /**
     * ADD_MULTIPLIED_BASE adds amount times the base value, so 3 stacks give +30% of base attack
     * damage and +15% of base max health; a zero or negative count leaves the modifiers as they
     * are.
     */
    private void applyModifiers(Player player, int stacks) {
        if (stacks <= 0) return;

        AttributeInstance attackDamage = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attackDamage != null) {
            double amount = stacks * DAMAGE_PER_STACK;

            attackDamage.addOrUpdateTransientModifier(new AttributeModifier(
                    ATTACK_DAMAGE_ID,
                    amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            ));
        }

        AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth != null) {
            double amount = stacks * MAX_HEALTH_PER_STACK;

            maxHealth.addOrUpdateTransientModifier(new AttributeModifier(
                    MAX_HEALTH_ID,
                    amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            ));
        }
    }

    /**
     * Health is clamped at the end because dropping the max-health bonus can leave current health
     * above the new maximum.
     */
    private void removeModifiers(Player player) {
        AttributeInstance attackDamage = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attackDamage != null) {
            attackDamage.removeModifier(ATTACK_DAMAGE_ID);
        }

        AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth != null) {
            maxHealth.removeModifier(MAX_HEALTH_ID);
        }

        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Transient modifiers are not saved with the player, so a rejoin with stacks and time left
        // re-applies them; otherwise stale modifiers and data are wiped.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        int stacks = getStacks(player);
        int bonusTicks = getBonusTicks(player);

        if (stacks > 0 && bonusTicks > 0) {
            applyModifiers(player, stacks);
        } else {
            removeModifiers(player);
            clearPersistentBattleData(player);
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            int stacks = getStacks(player);
            int bonusTicks = getBonusTicks(player);

            if (stacks > 0 && bonusTicks > 0) {
                // Modifiers are re-asserted once every 20 server ticks and otherwise stay as last
                // applied.
                if (event.getServer().getTickCount() % 20 == 0) {
                    applyModifiers(player, stacks);
                }

                // The timer drops by one per server tick; at zero the modifiers and all stored
                // state are removed.
                bonusTicks--;
                setBonusTicks(player, bonusTicks);

                if (bonusTicks <= 0) {
                    removeModifiers(player);
                    clearPersistentBattleData(player);
                }
            } else {
                // With no stacks the modifiers are removed, but data is wiped only once the timer
                // is zero, so with time left and no stacks the partial damage is kept and the
                // timer does not count down.
                if (stacks <= 0 || bonusTicks <= 0) {
                    removeModifiers(player);
                }

                if (bonusTicks <= 0) {
                    clearPersistentBattleData(player);
                }
            }
        }
    }
}
