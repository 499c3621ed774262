/*
 * Makes the Fate Popper a consumable that, on use, fires a short-lived firework with a random
 * explosion in front of the player and grants random effects. All the work runs on the server
 * side: use builds the stack through createRandomFirework, spawns the rocket, calls
 * RandomEffectManager, then consumes one popper, while the client side only returns success.
 */
package com.norrevo.fatepopper;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FatePopperItem extends Item {

    /**
     * Explosion color table; each color is drawn from it with equal odds, and repeats are allowed.
     */
    private static final int[] COLORS = new int[]{
            0xF9FFFE,
            0xF9801D,
            0xC74EBD,
            0x3AB3DA,
            0xFED83D,
            0x80C71F,
            0xF38BAA,
            0x474F52,
            0x9D9D97,
            0x169C9C,
            0x8932B8,
            0x3C44AA,
            0x835432,
            0x5E7C16,
            0xB02E26,
            0x1D1D21
    };

    public FatePopperItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack popperStack = player.getItemInHand(hand);

        if (!level.isClientSide()) {
            Vec3 look = player.getLookAngle();
            // The rocket starts 2 blocks out from the eyes along the look direction.
            Vec3 spawnPos = player.getEyePosition().add(look.scale(2.0D));

            ItemStack fireworkStack = createRandomFirework(player);

            // The final true flag makes the rocket fly along its movement vector rather than
            // straight up.
            FireworkRocketEntity rocket = new FireworkRocketEntity(
                    level,
                    fireworkStack,
                    player,
                    spawnPos.x,
                    spawnPos.y,
                    spawnPos.z,
                    true
            );

            // Lifetime is cut to 10% but never below 3 ticks: 40 becomes 4, while 20 rounds to 2
            // and is raised to 3.
            rocket.lifetime = Math.max(3, Math.round(rocket.lifetime * 0.10F));
            rocket.setDeltaMovement(look.scale(0.35D));

            level.addFreshEntity(rocket);

            RandomEffectManager.giveThreeRandomEffects(player);

            popperStack.consume(1, player);
        }

        return InteractionResult.SUCCESS;
    }

    private ItemStack createRandomFirework(Player player) {
        ItemStack firework = new ItemStack(Items.FIREWORK_ROCKET);

        // nextInt(4) yields 0 to 3, so each explosion has 2 to 5 colors.
        int colorCount = 2 + player.getRandom().nextInt(4);
        IntList colors = new IntArrayList();

        for (int i = 0; i < colorCount; i++) {
            colors.add(COLORS[player.getRandom().nextInt(COLORS.length)]);
        }

        FireworkExplosion.Shape[] shapes = FireworkExplosion.Shape.values();
        // Every explosion shape has equal odds.
        FireworkExplosion.Shape shape = shapes[player.getRandom().nextInt(shapes.length)];

        boolean trail = player.getRandom().nextBoolean();
        boolean twinkle = player.getRandom().nextBoolean();

        // The empty fade list means the colors do not fade.
        FireworkExplosion explosion = new FireworkExplosion(
                shape,
                colors,
                new IntArrayList(),
                trail,
                twinkle
        );

        // Flight duration 0 gives the shortest base lifetime, which use then trims further.
        Fireworks fireworks = new Fireworks(
                0,
                List.of(explosion)
        );

        firework.set(DataComponents.FIREWORKS, fireworks);

        return firework;
    }
}
