// Stand-in for the game's Block: hardness, whether it can be replaced, and its item form.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float hardness;
    private final boolean replaceable;
    private final BlockState defaultState = new BlockState(this);

    public Block(float hardness, boolean replaceable) {
        this.hardness = hardness;
        this.replaceable = replaceable;
    }

    public float getHardness() {
        return hardness;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Item asItem() {
        Item item = BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(this));
        return item == null ? Items.AIR : item;
    }

    /**
     * The name here is the registry id as literal text, where the game gives a translatable name.
     */
    public Component getName() {
        return Component.literal(BuiltInRegistries.BLOCK.getKey(this).toString());
    }
}
