/*
 * Entry point of the mod. The constructor attaches the item and effect registers to the mod event
 * bus and registers one instance of each effect handler on the NeoForge game bus. It also adds the
 * Fate Popper item to the Tools and Utilities creative tab.
 */
package com.norrevo.fatepopper;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(fatepopper.MODID)
public class fatepopper {
    public static final String MODID = "fatepopper";

    public fatepopper(IEventBus modEventBus, ModContainer modContainer) {
        // Deferred registers must be attached to the mod bus while the mod is being built, before
        // registry events fire.
        ModItems.ITEMS.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);

        NeoForge.EVENT_BUS.register(new EverythingDropsHandler());
        NeoForge.EVENT_BUS.register(new SeeingDoubleHandler());
        NeoForge.EVENT_BUS.register(new SuperHardHandler());
        NeoForge.EVENT_BUS.register(new LaunchOnHitHandler());
        NeoForge.EVENT_BUS.register(new BattleHardenedHandler());

        // The creative tab contents event is sent on the mod bus, not on the game bus.
        modEventBus.addListener(this::addCreative);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.FATE_POPPER.get());
        }
    }
}
