/*
 * Declares item tag keys under the ordemmod namespace, used to tell which items count as carrots,
 * wheat or horse taming foods.
 */
package com.brinenix.ordemmod.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {

    public static class Items {

        public static final TagKey<Item> HORSE_TAMING_FOODS = createTag("horse_taming_foods");
        public static final TagKey<Item> CARROTS = createTag("carrots");
        public static final TagKey<Item> WHEATS = createTag("wheats");

        /**
         * Each name becomes an item tag id such as ordemmod:carrots; which items belong to it is
         * set by data, not here.
         */
        private static TagKey<Item> createTag(String name) {
            return TagKey.create(
                    Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath("ordemmod", name)
            );
        }
    }
}
