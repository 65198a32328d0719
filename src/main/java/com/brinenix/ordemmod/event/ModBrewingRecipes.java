/*
 * Adds three brewing stand recipes when the brewing registration event fires. An awkward potion
 * plus lizard stomach gives an acid potion, and an awkward splash potion plus lizard stomach gives
 * a splash acid potion. An acid potion plus gunpowder also gives a splash acid potion. Each recipe
 * is an anonymous IBrewingRecipe whose getOutput checks its own input and ingredient rules again
 * and returns an empty stack on a mismatch.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

@EventBusSubscriber(modid = "ordemmod")
public class ModBrewingRecipes {

    @SubscribeEvent
    public static void registerBrewingRecipes(RegisterBrewingRecipesEvent event) {
        PotionBrewing.Builder builder = event.getBuilder();

        builder.addRecipe(new IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                // getOrDefault falls back to empty contents, which are not awkward, so a potion
                // without a contents component fails the match instead of causing a null lookup.
                return input.is(Items.POTION) && input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.AWKWARD);
            }

            @Override
            public boolean isIngredient(ItemStack ingredient) {
                return ingredient.is(ModItems.LIZARD_STOMACH.get());
            }

            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                // An empty stack means no brew for this pair; a match returns a fresh stack that
                // keeps none of the input's components.
                if (isInput(input) && isIngredient(ingredient)) {
                    return new ItemStack(ModItems.ACID_POTION.get());
                }
                return ItemStack.EMPTY;
            }
        });

        // Same as the first recipe but for splash bottles, so a splash awkward potion skips the
        // gunpowder step.
        builder.addRecipe(new IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                return input.is(Items.SPLASH_POTION) && input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.AWKWARD);
            }

            @Override
            public boolean isIngredient(ItemStack ingredient) {
                return ingredient.is(ModItems.LIZARD_STOMACH.get());
            }

            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                if (isInput(input) && isIngredient(ingredient)) {
                    return new ItemStack(ModItems.SPLASH_ACID_POTION.get());
                }
                return ItemStack.EMPTY;
            }
        });

        builder.addRecipe(new IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                // Matches any stack of the acid potion item, whatever components it carries.
                return input.is(ModItems.ACID_POTION.get());
            }

            @Override
            public boolean isIngredient(ItemStack ingredient) {
                return ingredient.is(Items.GUNPOWDER);
            }

            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                if (isInput(input) && isIngredient(ingredient)) {
                    // Same result as the second recipe, giving two ways to reach the splash acid
                    // potion.
                    return new ItemStack(ModItems.SPLASH_ACID_POTION.get());
                }
                return ItemStack.EMPTY;
            }
        });
    }
}
