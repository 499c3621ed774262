// Stand-in for the game's Blocks: the few blocks the example and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Blocks {
    public static final Block AIR = register("air", new Block(0.0F, true));
    public static final Block STONE = register("stone", new Block(1.5F, false));
    public static final Block DIRT = register("dirt", new Block(0.5F, false));
    public static final Block BEDROCK = register("bedrock", new Block(-1.0F, false));
    public static final Block SHORT_GRASS = register("short_grass", new Block(0.0F, true));
    public static final Block FIRE = register("fire", new Block(0.0F, true));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.parse(name), block);
    }
}
