// Stand-in for the game's HitResult: what a ray met; this base class is a miss.
package net.minecraft.world.phys;

public class HitResult {
}
