// Stand-in for the game's DataComponents: the item stack data kinds the mod uses.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.Fireworks;

public class DataComponents {
    public static final DataComponentType<Fireworks> FIREWORKS = new DataComponentType<>();
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
}
