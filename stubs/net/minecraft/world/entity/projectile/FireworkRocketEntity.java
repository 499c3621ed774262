// Stand-in for the game's FireworkRocketEntity: a rocket that flies for a number of ticks.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    private static final int TICKS_PER_FLIGHT = 10;

    public int lifetime;

    private ItemStack item = ItemStack.EMPTY;

    public FireworkRocketEntity(EntityType<FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    // Each flight level adds ten ticks, plus up to eleven at random.
    public FireworkRocketEntity(Level level, ItemStack item, Entity shooter, double x, double y, double z,
                                boolean shotAtAngle) {
        this(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        this.item = item;
        Fireworks fireworks = item.get(DataComponents.FIREWORKS);
        int flight = fireworks == null ? 0 : fireworks.flightDuration();
        // One uniform roll here; the game sums rolls of 0..5 and 0..6.
        lifetime = TICKS_PER_FLIGHT * (1 + flight) + getRandom().nextInt(12);
    }

    public ItemStack getItem() {
        return item;
    }
}
