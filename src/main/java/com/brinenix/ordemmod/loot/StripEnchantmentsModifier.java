/*
 * Removes the enchantments component from every bow in the generated loot once the modifier's
 * conditions pass. All other items, and every other component on a bow, stay untouched.
 */
package com.brinenix.ordemmod.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class StripEnchantmentsModifier extends LootModifier {

    /**
     * Memoized single codec instance; it decodes only the conditions array used by the
     * constructor.
     */
    public static final Supplier<MapCodec<StripEnchantmentsModifier>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.mapCodec(inst -> codecStart(inst).apply(inst, StripEnchantmentsModifier::new)));

    public StripEnchantmentsModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(@NotNull ObjectArrayList<ItemStack> generatedLoot, @NotNull LootContext context) {
        // Stacks are changed in place, and nothing is added or removed during iteration, so the
        // loop does not disturb the list.
        for (ItemStack stack : generatedLoot) {
            if (stack.is(Items.BOW)) {
                // Only the ENCHANTMENTS component is removed. A bow without enchantments comes
                // through unchanged.
                stack.remove(DataComponents.ENCHANTMENTS);
            }
        }
        return generatedLoot;
    }

    @Override
    public @NotNull MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
