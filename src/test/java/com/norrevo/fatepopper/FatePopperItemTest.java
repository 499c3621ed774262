/*
 * Tests the fate popper's use. On a server it fires one short rocket from the eye along the look
 * direction and grants three effects. Each granted effect runs for a day or extends one already
 * active. It uses up one popper. On the non-server level built in the last test, the use still
 * reports success but changes nothing.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class FatePopperItemTest {
    private static InteractionResult usePopper(Player player) {
        // A stack of 2 makes the one-item cost show as a count of 1 rather than an empty hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FATE_POPPER.get(), 2));
        return ModItems.FATE_POPPER.get().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    private static boolean isModEffect(MobEffectInstance instance) {
        // Effects are told apart by the registry namespace, which is the mod id for this mod's own
        // effects.
        return BuiltInRegistries.MOB_EFFECT.getKey(instance.getEffect().value()).namespace().equals(fatepopper.MODID);
    }

    @Test
    void useOnServerFiresShortRocketGivesThreeEffectsAndUsesOnePopper() {
        ServerPlayer player = ExampleServer.start();
        player.setPos(0.0D, 64.0D, 0.0D);
        // Yaw 90 faces -x, so the rocket starts 2 blocks ahead at x -2.
        player.setYRot(90.0F);

        assertEquals(InteractionResult.SUCCESS, usePopper(player));

        List<?> entities = player.level().getEntities();
        assertEquals(1, entities.size());
        FireworkRocketEntity rocket = (FireworkRocketEntity) entities.get(0);
        assertEquals(-2.0D, rocket.getX(), 1.0E-6D);
        // The rocket starts at eye height, 1.62 above the feet.
        assertEquals(64.0D + 1.62D, rocket.getY(), 1.0E-6D);
        assertEquals(0.0D, rocket.getZ(), 1.0E-6D);
        // Its velocity is 0.35 along the look direction.
        assertEquals(-0.35D, rocket.getDeltaMovement().x, 1.0E-6D);
        // 10% of a 10 to 21 tick flight falls below the floor of 3.
        assertEquals(3, rocket.lifetime);
        Fireworks fireworks = rocket.getItem().get(DataComponents.FIREWORKS);
        assertEquals(1, fireworks.explosions().size());
        FireworkExplosion explosion = fireworks.explosions().get(0);
        // Each rocket's one explosion has between 2 and 5 colours.
        assertTrue(explosion.colors().size() >= 2 && explosion.colors().size() <= 5);

        assertEquals(3, player.getActiveEffects().size());
        for (MobEffectInstance effect : player.getActiveEffects()) {
            assertEquals(RandomEffectManager.ONE_DAY, effect.getDuration());
            // The mod's own effects are given at level 0, and vanilla effects at the
            // VANILLA_LEVEL_V amplifier.
            assertEquals(isModEffect(effect) ? 0 : RandomEffectManager.VANILLA_LEVEL_V, effect.getAmplifier());
        }
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    void useAddsOneDayToWhatIsLeftOfAnEffect() throws IllegalAccessException {
        ServerPlayer player = ExampleServer.start();
        // Reflection finds every public static Holder on both effect classes. Every effect is thus
        // already running at 1000 ticks, so the use can only extend, not add.
        for (Class<?> owner : List.of(MobEffects.class, ModEffects.class)) {
            for (Field field : owner.getFields()) {
                if (field.get(null) instanceof Holder<?> holder) {
                    player.addEffect(new MobEffectInstance((Holder<MobEffect>) holder, 1000, 0, false, false, true));
                }
            }
        }

        usePopper(player);

        List<Integer> durations = player.getActiveEffects().stream()
                .map(MobEffectInstance::getDuration).filter(duration -> duration != 1000).collect(Collectors.toList());
        assertEquals(List.of(25000, 25000, 25000), durations);
    }

    @Test
    void useOnClientLevelOnlyAnswersSuccess() {
        ExampleServer.load();
        // A level built with the flag set to true; on it the use must leave no trace.
        Player player = new Player(new Level(Level.OVERWORLD, true));

        assertEquals(InteractionResult.SUCCESS, usePopper(player));

        assertTrue(player.level().getEntities().isEmpty());
        assertTrue(player.getActiveEffects().isEmpty());
        // No popper is used up here.
        assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }
}
