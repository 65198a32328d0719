/*
 * Declares the mod's entity types in one deferred register: passive and hostile mobs, fish, thrown
 * entities and corpses. Each entry pairs a constructor with a spawn category and a hitbox size in
 * blocks, width first and then height, and some entries also set client tracking range and update
 * rate. The suppliers only run when NeoForge fills the entity type registry, which needs register
 * to have attached ENTITY_TYPES to the mod event bus; until then none of the holders can be
 * resolved.
 */
package com.brinenix.ordemmod.entity;

import com.brinenix.ordemmod.entity.custom.AcidPotionEntity;
import com.brinenix.ordemmod.entity.custom.BoneMealEntity;
import com.brinenix.ordemmod.entity.custom.BoomerangProjectileEntity;
import com.brinenix.ordemmod.entity.custom.BrownBearEntity;
import com.brinenix.ordemmod.entity.custom.CarpEntity;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;
import com.brinenix.ordemmod.entity.custom.CowIcyEntity;
import com.brinenix.ordemmod.entity.custom.CowOneEntity;
import com.brinenix.ordemmod.entity.custom.CowThreeEntity;
import com.brinenix.ordemmod.entity.custom.CowTwoEntity;
import com.brinenix.ordemmod.entity.custom.CustomDonkey;
import com.brinenix.ordemmod.entity.custom.CustomHorse;
import com.brinenix.ordemmod.entity.custom.CustomMule;
import com.brinenix.ordemmod.entity.custom.CustomOcelot;
import com.brinenix.ordemmod.entity.custom.CustomWolf;
import com.brinenix.ordemmod.entity.custom.InfectedCorpseEntity;
import com.brinenix.ordemmod.entity.custom.LizardEntity;
import com.brinenix.ordemmod.entity.custom.NeedyEntity;
import com.brinenix.ordemmod.entity.custom.OreBeetleEntity;
import com.brinenix.ordemmod.entity.custom.PigFourEntity;
import com.brinenix.ordemmod.entity.custom.PigOneEntity;
import com.brinenix.ordemmod.entity.custom.PigThreeEntity;
import com.brinenix.ordemmod.entity.custom.PigTwoEntity;
import com.brinenix.ordemmod.entity.custom.PiranhaEntity;
import com.brinenix.ordemmod.entity.custom.PlayerCorpseEntity;
import com.brinenix.ordemmod.entity.custom.SeedPouchEntity;
import com.brinenix.ordemmod.entity.custom.SharkEntity;
import com.brinenix.ordemmod.entity.custom.SheepFourEntity;
import com.brinenix.ordemmod.entity.custom.SheepIcyEntity;
import com.brinenix.ordemmod.entity.custom.SheepOneEntity;
import com.brinenix.ordemmod.entity.custom.SheepThreeEntity;
import com.brinenix.ordemmod.entity.custom.SheepTwoEntity;
import com.brinenix.ordemmod.entity.custom.TallTreantEntity;
import com.brinenix.ordemmod.entity.custom.TreantEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntityTypes {
    /**
     * Each holder below is created on this register, so every name passed to register becomes
     * ordemmod:<name>.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "ordemmod");

    /**
     * CREATURE puts this mob in the passive spawn cap; the string given to build here is the full
     * namespaced id, while the other entries pass only the path.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NeedyEntity>> NEEDY = ENTITY_TYPES.register("needy",
            () -> EntityType.Builder.of(NeedyEntity::new, MobCategory.CREATURE)
                    .sized(0.5f, 0.8f).build(ResourceLocation.fromNamespaceAndPath("ordemmod", "needy").toString()));

    /**
     * MONSTER counts toward the hostile spawn cap; this is the short form at 1.2 blocks high,
     * against 3.0 for TALL_TREANT with the same 0.9 width.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TreantEntity>> TREANT = ENTITY_TYPES.register("treant",
            () -> EntityType.Builder.of(TreantEntity::new, MobCategory.MONSTER)
                    .sized(0.9f, 1.2f).build("treant"));
    /**
     * Shares TREANT's 0.9 width, so both fit through one-block gaps, but it needs three blocks of
     * headroom.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TallTreantEntity>> TALL_TREANT = ENTITY_TYPES.register("tall_treant", () -> EntityType.Builder.of(TallTreantEntity::new, MobCategory.MONSTER).sized(0.9f, 3.0f).build("tall_treant"));
    /**
     * At 1.2 blocks wide the bear cannot pass through a one-block gap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BrownBearEntity>> BROWN_BEAR = ENTITY_TYPES.register("brown_bear", () -> EntityType.Builder.of(BrownBearEntity::new, MobCategory.CREATURE).sized(1.2f, 1.6f).build("brown_bear"));
    /**
     * Both chicken types share a 0.4 by 0.6 hitbox, so swapping one for the other leaves collision
     * unchanged.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ChickenOneEntity>> CHICKEN_ONE = ENTITY_TYPES.register("chicken_one", () -> EntityType.Builder.of(ChickenOneEntity::new, MobCategory.CREATURE).sized(0.4f, 0.6f).build("chicken_one"));
    public static final DeferredHolder<EntityType<?>, EntityType<ChickenEntity>> CHICKEN = ENTITY_TYPES.register("chicken", () -> EntityType.Builder.of(ChickenEntity::new, MobCategory.CREATURE).sized(0.4f, 0.6f).build("chicken"));
    public static final DeferredHolder<EntityType<?>, EntityType<LizardEntity>> LIZARD = ENTITY_TYPES.register("lizard", () -> EntityType.Builder.of(LizardEntity::new, MobCategory.CREATURE).sized(0.7f, 0.6f).build("lizard"));
    // EVOLUÇÕES DOS PIGS
    public static final DeferredHolder<EntityType<?>, EntityType<PigFourEntity>> PIG_FOUR = ENTITY_TYPES.register("pig_four", () -> EntityType.Builder.of(PigFourEntity::new, MobCategory.CREATURE).sized(0.9f, 1.2f).build("pig_four"));
    /**
     * All four pig stages use the same 0.9 by 1.2 box, so replacing one stage with another never
     * changes its collision.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PigThreeEntity>> PIG_THREE = ENTITY_TYPES.register("pig_three", () -> EntityType.Builder.of(PigThreeEntity::new, MobCategory.CREATURE).sized(0.9f, 1.2f).build("pig_three"));
    public static final DeferredHolder<EntityType<?>, EntityType<PigTwoEntity>> PIG_TWO = ENTITY_TYPES.register("pig_two", () -> EntityType.Builder.of(PigTwoEntity::new, MobCategory.CREATURE).sized(0.9f, 1.2f).build("pig_two"));
    public static final DeferredHolder<EntityType<?>, EntityType<PigOneEntity>> PIG_ONE = ENTITY_TYPES.register("pig_one", () -> EntityType.Builder.of(PigOneEntity::new, MobCategory.CREATURE).sized(0.9f, 1.2f).build("pig_one"));
    // EVOLUÇÕES DOS SHEEPS
    public static final DeferredHolder<EntityType<?>, EntityType<SheepFourEntity>> SHEEP_FOUR = ENTITY_TYPES.register("sheep_four", () -> EntityType.Builder.of(SheepFourEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("sheep_four"));
    /**
     * Every sheep stage and SHEEP_ICY share the same 1.2 by 1.5 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SheepThreeEntity>> SHEEP_THREE = ENTITY_TYPES.register("sheep_three", () -> EntityType.Builder.of(SheepThreeEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("sheep_three"));
    public static final DeferredHolder<EntityType<?>, EntityType<SheepTwoEntity>> SHEEP_TWO = ENTITY_TYPES.register("sheep_two", () -> EntityType.Builder.of(SheepTwoEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("sheep_two"));
    public static final DeferredHolder<EntityType<?>, EntityType<SheepOneEntity>> SHEEP_ONE = ENTITY_TYPES.register("sheep_one", () -> EntityType.Builder.of(SheepOneEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("sheep_one"));
    public static final DeferredHolder<EntityType<?>, EntityType<SheepIcyEntity>> SHEEP_ICY = ENTITY_TYPES.register("sheep_icy", () -> EntityType.Builder.of(SheepIcyEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("sheep_icy"));
    // EVOLUÇÕES DOS COWS
    public static final DeferredHolder<EntityType<?>, EntityType<CowThreeEntity>> COW_THREE = ENTITY_TYPES.register("cow_three", () -> EntityType.Builder.of(CowThreeEntity::new, MobCategory.CREATURE).sized(1.3f, 1.8f).build("cow_three"));
    /**
     * COW_THREE above is the only cow type with a larger box, 1.3 by 1.8; the other cow types use
     * 1.2 by 1.5.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CowTwoEntity>> COW_TWO = ENTITY_TYPES.register("cow_two", () -> EntityType.Builder.of(CowTwoEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("cow_two"));
    public static final DeferredHolder<EntityType<?>, EntityType<CowOneEntity>> COW_ONE = ENTITY_TYPES.register("cow_one", () -> EntityType.Builder.of(CowOneEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("cow_one"));
    public static final DeferredHolder<EntityType<?>, EntityType<CowIcyEntity>> COW_ICY = ENTITY_TYPES.register("cow_icy", () -> EntityType.Builder.of(CowIcyEntity::new, MobCategory.CREATURE).sized(1.2f, 1.5f).build("cow_icy"));

    /**
     * Half-block cube hitbox, the same size as the piranha and carp types.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<OreBeetleEntity>> ORE_BEETLE = ENTITY_TYPES.register("ore_beetle",
            () -> EntityType.Builder.of(OreBeetleEntity::new, MobCategory.CREATURE)
                    .sized(0.5f, 0.5f).build("ore_beetle"));

    //CAVALOS
    public static final DeferredHolder<EntityType<?>, EntityType<CustomHorse>> CUSTOM_HORSE = ENTITY_TYPES.register("custom_horse",
            () -> EntityType.Builder.of(CustomHorse::new, MobCategory.CREATURE)
                    .sized(1.3964844F, 1.6F).clientTrackingRange(10).build("custom_horse"));

    /**
     * Donkey and mule reuse the horse width, and only the donkey is shorter, at 1.5 against 1.6.
     * clientTrackingRange(10) lets clients keep tracking these animals out to 10 chunks away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CustomDonkey>> CUSTOM_DONKEY = ENTITY_TYPES.register("custom_donkey", () -> EntityType.Builder.of(CustomDonkey::new, MobCategory.CREATURE).sized(1.3964844F, 1.5F).clientTrackingRange(10).build("custom_donkey"));
    public static final DeferredHolder<EntityType<?>, EntityType<CustomMule>> CUSTOM_MULE = ENTITY_TYPES.register("custom_mule", () -> EntityType.Builder.of(CustomMule::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).clientTrackingRange(10).build("custom_mule"));

    /**
     * Wolf and ocelot share the 10-chunk tracking range of the horse family; mob entries without a
     * clientTrackingRange call use the builder default.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CustomWolf>> CUSTOM_WOLF = ENTITY_TYPES.register("custom_wolf", () -> EntityType.Builder.of(CustomWolf::new, MobCategory.CREATURE).sized(0.9F, 1.275F).clientTrackingRange(10).build("custom_wolf"));
    public static final DeferredHolder<EntityType<?>, EntityType<CustomOcelot>> CUSTOM_OCELOT = ENTITY_TYPES.register("custom_ocelot", () -> EntityType.Builder.of(CustomOcelot::new, MobCategory.CREATURE).sized(0.6F, 0.7F).clientTrackingRange(10).build("custom_ocelot"));
    //PEIXES
    public static final DeferredHolder<EntityType<?>, EntityType<SharkEntity>> SHARK = ENTITY_TYPES.register("shark",
            () -> EntityType.Builder.of(SharkEntity::new, MobCategory.WATER_CREATURE).sized(1.5f, 1.0f).build("shark"));

    /**
     * WATER_AMBIENT places piranhas and carp in the small-fish spawn cap, apart from the
     * WATER_CREATURE cap the shark counts toward.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PiranhaEntity>> PIRANHA = ENTITY_TYPES.register("piranha",
            () -> EntityType.Builder.of(PiranhaEntity::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.5f).build("piranha"));
    public static final DeferredHolder<EntityType<?>, EntityType<CarpEntity>> CARP = ENTITY_TYPES.register("carp", () -> EntityType.Builder.of(CarpEntity::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.5f).build("carp"));
    /**
     * MISC keeps this thrown entity out of the natural spawn caps; a tracking range of 4 chunks
     * and a position sync every 10 ticks limit how far away and how often clients receive its
     * movement.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AcidPotionEntity>> ACID_POTION = ENTITY_TYPES.register("acid_potion", () -> EntityType.Builder.<AcidPotionEntity>of(AcidPotionEntity::new, MobCategory.MISC).sized(0.5f, 1.15f).clientTrackingRange(4).updateInterval(10).build("acid_potion"));

    /**
     * Same tracking and sync settings as the acid potion, with a half-block cube hitbox.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BoomerangProjectileEntity>> BOOMERANG =
            ENTITY_TYPES.register("boomerang",
                    () -> EntityType.Builder.<BoomerangProjectileEntity>of(BoomerangProjectileEntity::new, MobCategory.MISC)
                            .sized(0.5f, 0.5f)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("boomerang"));

    /**
     * The seed pouch and bone meal entities share a quarter-block box and sync every 20 ticks,
     * half as often as the two entities above.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SeedPouchEntity>> SEED_POUCH_ENTITY = ENTITY_TYPES.register("seed_pouch_entity", () -> EntityType.Builder.<SeedPouchEntity>of(SeedPouchEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(20).build("seed_pouch_entity"));
    public static final DeferredHolder<EntityType<?>, EntityType<BoneMealEntity>> BONEMEAL_ENTITY = ENTITY_TYPES.register("bonemeal_entity", () -> EntityType.Builder.<BoneMealEntity>of(BoneMealEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(20).build("bonemeal_entity"));

    /**
     * MISC keeps player corpses out of the spawn caps; the box is low, one block wide and half a
     * block high, and tracking uses the builder default.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PlayerCorpseEntity>> PLAYER_CORPSE =
            ENTITY_TYPES.register("player_corpse",
                    () -> EntityType.Builder.<PlayerCorpseEntity>of(PlayerCorpseEntity::new, MobCategory.MISC)
                            .sized(1.0f, 0.5f)
                            .build("player_corpse"));

    /**
     * Unlike PLAYER_CORPSE this is a MONSTER, so it counts toward the hostile spawn cap, and its
     * upright 0.6 by 1.8 box matches a player's size.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<InfectedCorpseEntity>> INFECTED_CORPSE =
            ENTITY_TYPES.register("infected_corpse",
                    () -> EntityType.Builder.<InfectedCorpseEntity>of(InfectedCorpseEntity::new, MobCategory.MONSTER)
                            .sized(0.6f, 1.8f)
                            .build("infected_corpse"));

    /**
     * Must be called with the mod event bus during mod construction; without it none of the types
     * above is registered, and resolving any holder fails.
     */
    public static void register(IEventBus eventBus) { ENTITY_TYPES.register(eventBus); }
}
