// Stand-in for the game's ProjectileUtil: finds the entity a look ray meets.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    private static final double HALF_WIDTH = 0.3D;
    private static final double HEIGHT = 1.8D;

    /**
     * The game first clips the ray against blocks and reports a block hit or a block miss; this
     * stub ignores blocks and gives a bare HitResult on a miss.
     */
    public static HitResult getHitResultOnViewVector(Entity shooter, Predicate<Entity> filter, double range) {
        Vec3 eye = shooter.getEyePosition();
        Vec3 look = shooter.getLookAngle();
        Entity nearest = null;
        double nearestDistance = range;

        for (Entity entity : shooter.level().getEntities()) {
            if (entity == shooter || !filter.test(entity)) {
                continue;
            }
            double distance = entryDistance(eye, look, entity);
            if (distance <= nearestDistance) {
                nearest = entity;
                nearestDistance = distance;
            }
        }
        return nearest == null ? new HitResult() : new EntityHitResult(nearest);
    }

    // Slab test on the entity's box: how far along the ray it enters, or infinity when it misses.
    private static double entryDistance(Vec3 eye, Vec3 look, Entity entity) {
        double[] origin = {eye.x, eye.y, eye.z};
        double[] direction = {look.x, look.y, look.z};
        // Every entity gets the same 0.6 by 1.8 box here, not its own bounding box as in the game.
        double[] min = {entity.getX() - HALF_WIDTH, entity.getY(), entity.getZ() - HALF_WIDTH};
        double[] max = {entity.getX() + HALF_WIDTH, entity.getY() + HEIGHT, entity.getZ() + HALF_WIDTH};
        double near = 0.0D;
        double far = Double.POSITIVE_INFINITY;

        for (int axis = 0; axis < 3; axis++) {
            double toMin = (min[axis] - origin[axis]) / direction[axis];
            double toMax = (max[axis] - origin[axis]) / direction[axis];
            near = Math.max(near, Math.min(toMin, toMax));
            far = Math.min(far, Math.max(toMin, toMax));
        }
        return near <= far ? near : Double.POSITIVE_INFINITY;
    }
}
