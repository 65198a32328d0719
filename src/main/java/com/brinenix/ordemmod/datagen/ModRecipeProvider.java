/*
 * Data generator that emits one shaped crafting recipe for the mod's custom fishing rod, filed
 * under the tools category and unlocked once the player holds string.
 */
package com.brinenix.ordemmod.datagen;

import com.brinenix.ordemmod.item.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class ModRecipeProvider extends RecipeProvider {
    
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput output) {
        // Padrão de Crafting Vanilla 3x3 (Outline de uma Vara de Pesca)
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.CUSTOM_FISHING_ROD.get())
                .pattern("  X")
                .pattern(" XY")
                .pattern("Z Y")
                .define('X', Items.STICK)
                .define('Y', Items.STRING)
                .define('Z', Items.STICK)
                .unlockedBy("has_string", has(Items.STRING)) // Desbloqueia se o jogador tiver linha
                .save(output, ResourceLocation.fromNamespaceAndPath("ordemmod", "custom_fishing_rod"));
    }
}
