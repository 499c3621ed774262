/*
 * Checks what loading the mod registers and which creative tabs it fills. Both items and all five
 * effects must be found in the built-in registries under the mod's ids. The tools tab must hold
 * only the fate popper, and another tab posted later must get nothing.
 */
package com.norrevo.fatepopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.Test;

class FatepopperLoadTest {
    @Test
    void loadRegistersItemsAndEffectsAndFillsOnlyTheToolsTab() {
        ExampleServer.load();

        // The registry must return the very instance the holder gives, not an equal copy.
        assertSame(ModItems.FATE_POPPER.get(), BuiltInRegistries.ITEM.getValue(Identifier.parse("fatepopper:fate_popper")));
        assertSame(ModItems.SPECIAL_BLOCK.get(), BuiltInRegistries.ITEM.getValue(Identifier.parse("fatepopper:special_block")));
        Map<String, Holder<MobEffect>> effects = Map.of(
                "everything_drops", ModEffects.EVERYTHING_DROPS,
                "seeing_double", ModEffects.SEEING_DOUBLE,
                "super_hard", ModEffects.SUPER_HARD,
                "launch_on_hit", ModEffects.LAUNCH_ON_HIT,
                "battle_hardened", ModEffects.BATTLE_HARDENED);
        effects.forEach((name, holder) -> assertSame(holder.value(),
                BuiltInRegistries.MOB_EFFECT.getValue(Identifier.fromNamespaceAndPath("fatepopper", name))));

        // The fate popper is the only entry, and the special block item stays out of the tab.
        assertEquals(List.of(ModItems.FATE_POPPER.get()), ExampleServer.TOOLS_TAB.getEntries());
        // Posting to the shared bus returns the event, so its entries show what the mod's listener
        // added for that tab.
        BuildCreativeModeTabContentsEvent combat = ExampleServer.MOD_BUS.post(
                new BuildCreativeModeTabContentsEvent(new ResourceKey<>(Identifier.parse("combat"))));
        assertTrue(combat.getEntries().isEmpty());
    }
}
