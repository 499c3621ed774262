/*
 * Test fixture and runnable example. It holds one mod event bus and loads the mod onto it at most
 * once per JVM. Each call to start then builds a separate server with one player in it. The main
 * method lists the tools tab and uses a fate popper once. It then ticks the server and prints each
 * rocket's lifetime, shape and colours, the player's effects and the poppers left.
 */
package com.norrevo.fatepopper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.minecraft.core.component.DataComponents;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the host's part: loads the mod as the loader would, starts a server with one player, and is the
 * example's start.
 */
public class ExampleServer {
    /**
     * Shared by every test. The mod's listeners are added here once, and later posts, such as
     * other tab events, reach them.
     */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    /**
     * The same event instance is kept so tests can read the entries the mod added while loading.
     */
    public static final BuildCreativeModeTabContentsEvent TOOLS_TAB =
            new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES);

    /**
     * Guarded by the synchronized load, so concurrent callers cannot construct the mod twice.
     */
    private static boolean loaded = false;

    /**
     * Constructs the mod once per JVM, as a client with its integrated server, then fills the registries
     * and the Tools and Utilities tab.
     */
    public static synchronized void load() {
        if (loaded) return;
        // Constructing the mod and its client part subscribes their listeners, so it has to come
        // before the events are posted or they would find no one listening.
        new fatepopper(MOD_BUS, new ModContainer(fatepopper.MODID));
        new fatepopperClient(MOD_BUS);
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(TOOLS_TAB);
        // Set only after every post returns; if one throws, the next call tries the whole load
        // again.
        loaded = true;
    }

    /**
     * A fresh server with one logged-in player in its overworld.
     */
    public static ServerPlayer start() {
        load();
        // Each call makes a new server and world, so world state is not shared, though static
        // state in handlers still is.
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.getLevel(Level.OVERWORLD));
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void main(String[] args) {
        ServerPlayer player = start();
        ServerLevel level = (ServerLevel) player.level();
        TOOLS_TAB.getEntries().forEach(item -> System.out.println("Tools and Utilities tab: " + BuiltInRegistries.ITEM.getKey(item)));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FATE_POPPER.get(), 2));
        System.out.println("Use: " + ModItems.FATE_POPPER.get().use(level, player, InteractionHand.MAIN_HAND));
        // One tick lets the handlers and the new rocket run once before their state is printed.
        level.getServer().tickServer();

        level.getEntities().stream()
                .filter(entity -> entity instanceof FireworkRocketEntity)
                .map(entity -> (FireworkRocketEntity) entity)
                .forEach(rocket -> rocket.getItem().get(DataComponents.FIREWORKS).explosions().forEach(explosion ->
                        System.out.printf("Rocket: lifetime %d, shape %s, colours %s%n",
                                rocket.lifetime, explosion.shape(), explosion.colors().intStream()
                                        .mapToObj(colour -> String.format("#%06X", colour)).toList())));
        for (MobEffectInstance effect : player.getActiveEffects()) {
            System.out.printf("Effect: %s, amplifier %d, duration %d%n",
                    BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()),
                    effect.getAmplifier(), effect.getDuration());
        }
        // The hand started with 2, so a successful use prints 1.
        System.out.println("Fate poppers left: " + player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }
}
