/*
 * A data-driven global loot modifier that, once its loot conditions pass, may replace all of the
 * generated loot with a single custom fish. The memoized codec only decodes the conditions that
 * the base class reads, so the loot definition can tune when the modifier applies but not what it
 * drops. doApply rolls one random float per call and chooses a carp, a piranha or no change.
 */
package com.brinenix.ordemmod.loot;

import com.brinenix.ordemmod.item.ModItems;
import com.google.common.base.Suppliers;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class AddCustomFishModifier extends LootModifier {

    /**
     * Memoized so the codec is built once, on the first get(). codecStart covers only the
     * conditions array, which is handed straight to the constructor.
     */
    public static final Supplier<MapCodec<AddCustomFishModifier>> CODEC = Suppliers.memoize(()
            -> RecordCodecBuilder.mapCodec(inst -> codecStart(inst).apply(inst, AddCustomFishModifier::new)));

    public AddCustomFishModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(
            @NotNull ObjectArrayList<ItemStack> generatedLoot,
            @NotNull LootContext context
    ) {
        // nextFloat returns a value in [0, 1), which gives these bands: below 0.15 is carp (15%),
        // 0.15 up to 0.25 is piranha (10%), and 0.25 or more leaves the loot as it was (75%).
        // Example: a roll of 0.2 fails the first test and passes the second, so it yields a
        // piranha.
        float chance = context.getRandom().nextFloat();

        // 0% a 15% - Carpa
        if (chance < 0.15f) {
            // Clearing first makes the fish replace whatever the table produced, so the result is
            // exactly one stack.
            generatedLoot.clear();
            generatedLoot.add(new ItemStack(ModItems.CARP.get()));
        }
        // 15% a 25% - Piranha
        else if (chance < 0.25f) {
            generatedLoot.clear();
            generatedLoot.add(new ItemStack(ModItems.PIRANHA.get()));
        }

        // The incoming list is changed in place and returned; no new list is created.
        return generatedLoot;
    }

    @Override
    public @NotNull MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
