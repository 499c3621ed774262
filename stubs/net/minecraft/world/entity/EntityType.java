// Stand-in for the game's EntityType: makes new entities of one kind.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    // Players join through a server, never through create.
    public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new);
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = new EntityType<>(FireworkRocketEntity::new);

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
