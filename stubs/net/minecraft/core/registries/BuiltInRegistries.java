// Stand-in for the game's BuiltInRegistries: the item, block and effect registries.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();

    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(Registries.MOB_EFFECT, MOB_EFFECT);

    static {
        // Reading one field of each loads the game's own entries before any mod looks at a registry.
        Object[] bootstrap = {Blocks.AIR, Items.AIR, MobEffects.SPEED};
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.get(key);
    }
}
