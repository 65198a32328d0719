/*
 * Replaces wheat seeds in generated loot with one stack of a custom seed item whenever the
 * modifier's conditions pass. Loot with no wheat seeds is returned unchanged.
 */
package com.brinenix.ordemmod.loot;

import com.brinenix.ordemmod.item.ModItems;
import com.google.common.base.Suppliers;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class ReplaceGrassDropsModifier extends LootModifier {

    /**
     * Built once on first get(). The codec decodes only the base conditions that are passed to the
     * constructor.
     */
    public static final Supplier<MapCodec<ReplaceGrassDropsModifier>> CODEC = Suppliers.memoize(()
            -> RecordCodecBuilder.mapCodec(inst -> codecStart(inst).apply(inst, ReplaceGrassDropsModifier::new)));

    public ReplaceGrassDropsModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(
            @NotNull ObjectArrayList<ItemStack> generatedLoot,
            @NotNull LootContext context
    ) {
        // removeIf returns true only when at least one stack was removed, so the replacement is
        // added only if seeds were present. Any number of seed stacks, whatever their counts,
        // collapses into a single stack of one custom seed. Example: two stacks of 3 seeds become
        // one stack of 1.
        if (generatedLoot.removeIf(itemStack -> itemStack.is(Items.WHEAT_SEEDS))) {
            generatedLoot.add(new ItemStack(ModItems.SMALL_WHEAT_SEEDS1.get()));
        }
        // Other stacks keep their order; the new seed stack is appended at the end.
        return generatedLoot;
    }

    @Override
    public @NotNull MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
