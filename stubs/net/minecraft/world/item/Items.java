// Stand-in for the game's Items: the few items the example and the tests use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    public static final Item AIR = register("air");
    public static final Item STONE = register("stone");
    public static final Item DIRT = register("dirt");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(Identifier.parse(name), new Item(new Item.Properties()));
    }
}
