/*
 * Tests the battle-hardened handler. While the effect is on, health a hit takes off is turned into
 * stacks kept in the player's persistent data, together with a carried fraction and a countdown of
 * bonus ticks. Regeneration, attack damage and max health all follow from the stack count. A hit
 * that would leave no health is instead a last stand: it heals fully, removes the effect and sets
 * a longer window. The window loses one per server tick, and when it ends the data and modifiers
 * are cleared. Login puts the modifiers back only when both stacks and ticks are stored.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class BattleHardenedHandlerTest {
    /**
     * These keys must match the ones the handler writes, since the tests read and seed the data
     * directly.
     */
    private static final String STACKS = "fatepopper_battle_hardened_stacks";
    private static final String PARTIAL_DAMAGE = "fatepopper_battle_hardened_partial_damage";
    private static final String BONUS_TICKS = "fatepopper_battle_hardened_bonus_ticks";

    private static ServerPlayer battleHardened(ServerPlayer player) {
        player.addEffect(new MobEffectInstance(ModEffects.BATTLE_HARDENED, 1000, 0, false, false, true));
        return player;
    }

    private static MinecraftServer server(ServerPlayer player) {
        return ((ServerLevel) player.level()).getServer();
    }

    private static void hurt(ServerPlayer player, float amount) {
        // A source with no direct or causing entity, so nothing but the effect changes the
        // outcome.
        player.hurtServer((ServerLevel) player.level(), new DamageSource(null, null), amount);
    }

    // Stacks, bonus ticks, attack damage and max health; absent data reads -1.
    private static List<Number> bonus(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Attack damage is rounded to two places so a sum such as 1.0 plus 0.2 compares equal to
        // 1.2D.
        return List.of(data.getIntOr(STACKS, -1), data.getIntOr(BONUS_TICKS, -1),
                Math.round(player.getAttribute(Attributes.ATTACK_DAMAGE).getValue() * 100) / 100.0D, player.getMaxHealth());
    }

    @Test
    void healthLostBecomesStacksWithRegenerationAndBonusTime() {
        ServerPlayer player = battleHardened(ExampleServer.start());
        player.setHealth(7.0F);
        player.setAbsorptionAmount(4.0F);
        // Absorption takes 4 of the 9, so the 5 that reach health leave 2: no last stand.
        hurt(player, 9.0F);

        MobEffectInstance regeneration = player.getEffect(MobEffects.REGENERATION);
        // Amplifier 2 is one level per stack, and the regeneration lasts 20 ticks.
        assertEquals(List.of(2, 20), List.of(regeneration.getAmplifier(), regeneration.getDuration()));
        // Two stacks give attack damage 1.0 + 2 × 0.1 and max health 20 + 2, with a 600 tick
        // window.
        assertEquals(List.of(2, 600, 1.2D, 22.0F), bonus(player));
        // Five health lost at 2 per stack gives 2 stacks and leaves 1.0 carried toward the next
        // one.
        assertEquals(1.0F, player.getPersistentData().getFloatOr(PARTIAL_DAMAGE, -1.0F));
        assertEquals(2.0F, player.getHealth());
    }

    @Test
    void killingHitIsALastStandWhoseWindowRunsOut() {
        ServerPlayer player = battleHardened(ExampleServer.start());
        player.setHealth(6.0F);
        player.setAbsorptionAmount(4.0F);
        // Cut to 4 absorbed and 5 health lost, which is 2 stacks.
        hurt(player, 20.0F);

        // A last stand doubles the window to 1200 ticks, and the stacks still count.
        assertEquals(List.of(2, 1200, 1.2D, 22.0F), bonus(player));
        // The player is healed to the raised max health of 22.
        assertEquals(22.0F, player.getHealth());
        assertEquals(0.0F, player.getAbsorptionAmount());
        assertNull(player.getEffect(ModEffects.BATTLE_HARDENED));
        server(player).tickServer();
        // A single server tick takes exactly one off the window.
        assertEquals(1199, bonus(player).get(1));
        // Runs the other 1199 ticks, so the window reaches zero and the stored stacks and ticks
        // are removed.
        for (int tick = 1; tick < 1200; tick++) {
            server(player).tickServer();
        }
        assertEquals(List.of(-1, -1, 1.0D, 20.0F), bonus(player));
        // Health is clamped to the restored max of 20.
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void hitAtOneHealthIsALastStandToo() {
        ServerPlayer player = battleHardened(ExampleServer.start());
        player.setHealth(1.0F);
        // Cut to 0, so no health is lost, but the last stand still fires.
        hurt(player, 5.0F);

        // No health was lost, so no stacks are written, yet the window is still set.
        assertEquals(List.of(-1, 1200, 1.0D, 20.0F), bonus(player));
        assertEquals(20.0F, player.getHealth());
        assertNull(player.getEffect(ModEffects.BATTLE_HARDENED));
    }

    @Test
    void hitWithoutTheEffectChangesNothing() {
        ServerPlayer player = ExampleServer.start();
        hurt(player, 5.0F);

        // The default 20 health minus the full 5, with no bonus of any kind.
        assertEquals(15.0F, player.getHealth());
        assertNull(player.getEffect(MobEffects.REGENERATION));
        assertEquals(List.of(-1, -1, 1.0D, 20.0F), bonus(player));
    }

    @Test
    void loginRestoresModifiersOnlyWithStacksAndTimeLeft() {
        ServerPlayer player = ExampleServer.start();
        // Built apart and logged in through placeNewPlayer, so it is the login path that reads the
        // seeded data.
        ServerPlayer returning = new ServerPlayer((ServerLevel) player.level());
        returning.getPersistentData().putInt(STACKS, 3);
        returning.getPersistentData().putInt(BONUS_TICKS, 100);
        ServerPlayer expired = new ServerPlayer((ServerLevel) player.level());
        // This player has stacks but no bonus ticks, which is the expired case.
        expired.getPersistentData().putInt(STACKS, 3);

        server(player).getPlayerList().placeNewPlayer(returning);
        server(player).getPlayerList().placeNewPlayer(expired);

        assertEquals(List.of(3, 100, 1.3D, 23.0F), bonus(returning));
        // Besides getting no modifiers, the expired player's stacks read -1, so its data was
        // cleared.
        assertEquals(List.of(-1, -1, 1.0D, 20.0F), bonus(expired));
    }
}
