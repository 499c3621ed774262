/*
 * Registers the Fate Popper and special block items under the fatepopper namespace, each stacking
 * to 64; registerItem builds the Properties, applies the given tweak and passes them to the item's
 * constructor. EverythingDropsHandler keeps the special block item out of its reward pool.
 */
package com.norrevo.fatepopper;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("fatepopper");

    public static final DeferredItem<FatePopperItem> FATE_POPPER =
            ITEMS.registerItem(
                    "fate_popper",
                    FatePopperItem::new,
                    props -> props.stacksTo(64)
            );

    public static final DeferredItem<SpecialBlockItem> SPECIAL_BLOCK =
            ITEMS.registerItem(
                    "special_block",
                    SpecialBlockItem::new,
                    props -> props.stacksTo(64)
            );
}
