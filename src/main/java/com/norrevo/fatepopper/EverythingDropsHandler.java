/*
 * Replaces the drops of a block broken by a player under the Everything Drops effect with a single
 * random reward. The first such break fills two static pools from the item and block registries
 * and sets a flag, so later breaks reuse them. A single random index across both pools picks
 * either a plain item or a block with no item form, the latter wrapped by SpecialBlockItem.create.
 */
package com.norrevo.fatepopper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class EverythingDropsHandler {

    private static final List<Item> ITEM_POOL = new ArrayList<>();
    private static final List<Block> SPECIAL_BLOCK_POOL = new ArrayList<>();
    private static boolean poolBuilt = false;

    @SubscribeEvent
    public void onBlockDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof Player player)) return;
        if (player.getEffect(ModEffects.EVERYTHING_DROPS) == null) return;

        buildPool();

        ItemStack reward = getRandomReward(player);

        // Cancella tutto ciò che sta per droppare dal blocco vanilla.
        event.getDrops().clear();

        // Drops are cleared before this check, so with empty pools the block drops nothing.
        if (reward.isEmpty()) return;

        // The reward spawns at the center of the broken block.
        double x = event.getPos().getX() + 0.5D;
        double y = event.getPos().getY() + 0.5D;
        double z = event.getPos().getZ() + 0.5D;

        ItemEntity drop = new ItemEntity(event.getLevel(), x, y, z, reward);
        event.getDrops().add(drop);
    }

    private static void buildPool() {
        if (poolBuilt) return;

        ITEM_POOL.clear();
        SPECIAL_BLOCK_POOL.clear();

        // 1. Raccoglie tutti gli item registrati.
        // Esclude air e l'item usato per i blocchi speciali.
        for (var entry : BuiltInRegistries.ITEM.entrySet()) {
            Item item = entry.getValue();

            if (item == Items.AIR) continue;
            if (item == ModItems.SPECIAL_BLOCK.get()) continue;

            ITEM_POOL.add(item);
        }

        // 2. Raccoglie i blocchi che non hanno un item corrispondente.
        // Es. molti blocchi tecnici o speciali non droppabili come item normale.
        for (var entry : BuiltInRegistries.BLOCK.entrySet()) {
            Block block = entry.getValue();

            // A block whose asItem is air has no item of its own, so it can only be given through
            // the special block item.
            if (block.asItem() == Items.AIR) {
                SPECIAL_BLOCK_POOL.add(block);
            }
        }

        poolBuilt = true;
    }

    private static ItemStack getRandomReward(Player player) {
        int itemCount = ITEM_POOL.size();
        int blockCount = SPECIAL_BLOCK_POOL.size();
        int total = itemCount + blockCount;

        if (total <= 0) return ItemStack.EMPTY;

        // Example: 1000 items and 50 special blocks give a total of 1050; a roll of 1020 is past
        // the items, so it picks special block 20. Every entry has equal odds.
        int random = player.getRandom().nextInt(total);

        if (random < itemCount) {
            Item item = ITEM_POOL.get(random);
            return new ItemStack(item);
        }

        int blockIndex = random - itemCount;
        Block block = SPECIAL_BLOCK_POOL.get(blockIndex);

        return SpecialBlockItem.create(block);
    }
}
