/*
 * Client-only entry point for the same mod id. Its constructor does nothing with the event bus it
 * receives.
 */
package com.norrevo.fatepopper;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = fatepopper.MODID, dist = Dist.CLIENT)
public class fatepopperClient {
    public fatepopperClient(IEventBus modEventBus) {
    }
}
