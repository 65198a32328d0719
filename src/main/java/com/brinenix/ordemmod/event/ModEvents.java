/*
 * Gives the game an attribute set and a natural-spawn rule for the mod's creatures, through two
 * static handlers that the annotation subscribes by their event parameter types. The attribute
 * handler pairs each registered entity type with a built attribute supplier, taken from the entity
 * class's own factory or from a vanilla one. The placement handler gives each listed type a ground
 * or water placement, a surface heightmap and a predicate. The ore beetle's predicate is the
 * public method at the end. Both handlers call get() on the registered holders, which needs the
 * entity types to be registered already, as they are when these events fire. The handlers share no
 * state.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.BrownBearEntity;
import com.brinenix.ordemmod.entity.custom.CarpEntity;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;
import com.brinenix.ordemmod.entity.custom.CowIcyEntity;
import com.brinenix.ordemmod.entity.custom.CowOneEntity;
import com.brinenix.ordemmod.entity.custom.CowThreeEntity;
import com.brinenix.ordemmod.entity.custom.CowTwoEntity;
import com.brinenix.ordemmod.entity.custom.CustomOcelot;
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
import com.brinenix.ordemmod.entity.custom.SharkEntity;
import com.brinenix.ordemmod.entity.custom.SheepFourEntity;
import com.brinenix.ordemmod.entity.custom.SheepIcyEntity;
import com.brinenix.ordemmod.entity.custom.SheepOneEntity;
import com.brinenix.ordemmod.entity.custom.SheepThreeEntity;
import com.brinenix.ordemmod.entity.custom.SheepTwoEntity;
import com.brinenix.ordemmod.entity.custom.TallTreantEntity;
import com.brinenix.ordemmod.entity.custom.TreantEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@EventBusSubscriber(modid = "ordemmod")
public class ModEvents {

    /**
     * Each put binds one entity type to a finished AttributeSupplier made by calling build() on
     * its builder. A living entity's attributes are looked up from these defaults when an instance
     * is created, so every living type in ModEntityTypes that can be spawned needs a line here.
     */
    @SubscribeEvent
    public static void entityAttributeEvent(EntityAttributeCreationEvent event) {
        event.put(ModEntityTypes.NEEDY.get(), NeedyEntity.setAttributes().build());
        event.put(ModEntityTypes.TREANT.get(), TreantEntity.setAttributes().build());
        event.put(ModEntityTypes.TALL_TREANT.get(), TallTreantEntity.setAttributes().build());
        event.put(ModEntityTypes.BROWN_BEAR.get(), BrownBearEntity.setAttributes().build());
        event.put(ModEntityTypes.SHARK.get(), SharkEntity.setAttributes().build());
        event.put(ModEntityTypes.PIRANHA.get(), PiranhaEntity.setAttributes().build());
        event.put(ModEntityTypes.CARP.get(), CarpEntity.setAttributes().build());
        event.put(ModEntityTypes.ORE_BEETLE.get(), OreBeetleEntity.setAttributes().build());
        event.put(ModEntityTypes.CHICKEN_ONE.get(), ChickenOneEntity.setAttributes().build());
        event.put(ModEntityTypes.CHICKEN.get(), ChickenEntity.setAttributes().build());
        event.put(ModEntityTypes.LIZARD.get(), LizardEntity.setAttributes().build());
        event.put(ModEntityTypes.PIG_FOUR.get(), PigFourEntity.setAttributes().build());
        event.put(ModEntityTypes.PIG_THREE.get(), PigThreeEntity.setAttributes().build());
        event.put(ModEntityTypes.PIG_TWO.get(), PigTwoEntity.setAttributes().build());
        event.put(ModEntityTypes.PIG_ONE.get(), PigOneEntity.setAttributes().build());
        event.put(ModEntityTypes.SHEEP_FOUR.get(), SheepFourEntity.setAttributes().build());
        event.put(ModEntityTypes.SHEEP_THREE.get(), SheepThreeEntity.setAttributes().build());
        event.put(ModEntityTypes.SHEEP_TWO.get(), SheepTwoEntity.setAttributes().build());
        event.put(ModEntityTypes.SHEEP_ONE.get(), SheepOneEntity.setAttributes().build());
        event.put(ModEntityTypes.SHEEP_ICY.get(), SheepIcyEntity.setAttributes().build());
        event.put(ModEntityTypes.COW_THREE.get(), CowThreeEntity.setAttributes().build());
        event.put(ModEntityTypes.COW_TWO.get(), CowTwoEntity.setAttributes().build());
        event.put(ModEntityTypes.COW_ONE.get(), CowOneEntity.setAttributes().build());
        event.put(ModEntityTypes.COW_ICY.get(), CowIcyEntity.setAttributes().build());
        // The three horse-like types use the vanilla base-horse attribute factory instead of a mod
        // factory, so their health, jump and speed come from the game's defaults.
        event.put(ModEntityTypes.CUSTOM_HORSE.get(), Horse.createBaseHorseAttributes().build());
        event.put(ModEntityTypes.CUSTOM_DONKEY.get(), AbstractHorse.createBaseHorseAttributes().build());
        event.put(ModEntityTypes.CUSTOM_MULE.get(), AbstractHorse.createBaseHorseAttributes().build());
        // The wolf uses the vanilla wolf attributes unchanged, while the ocelot takes its set from
        // CustomOcelot's own factory.
        event.put(ModEntityTypes.CUSTOM_WOLF.get(), Wolf.createAttributes().build());
        event.put(ModEntityTypes.CUSTOM_OCELOT.get(), CustomOcelot.createCustomAttributes().build());
        // The corpse classes name their factory createAttributes rather than setAttributes, so a
        // new entry must use whichever static factory that class defines.
        event.put(ModEntityTypes.PLAYER_CORPSE.get(), PlayerCorpseEntity.createAttributes().build());
        event.put(ModEntityTypes.INFECTED_CORPSE.get(), InfectedCorpseEntity.createAttributes().build());
    }
    /**
     * Every registration passes Operation.REPLACE, which discards any predicate registered earlier
     * for the same type instead of combining with it. MOTION_BLOCKING_NO_LEAVES lets surface
     * positions land on the ground beneath tree canopies rather than on the leaves.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // The conditions short-circuit left to right, so the random roll runs first and about 19
        // of 20 attempts never read the world, because nextInt(20) returns 0 to 19. A surviving
        // attempt needs raw brightness of at least 9 at the position, and the block below must
        // have a sturdy top face. For example, a position in light level 9 on stone passes, and
        // the same position in light level 8 fails.
        event.register(ModEntityTypes.NEEDY.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> (random.nextInt(20) == 0 && level.getRawBrightness(pos, 0) > 8 && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Farm-style types use the vanilla animal rule, which checks the block underneath and the
        // light level.
        event.register(ModEntityTypes.PIG_ONE.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.CHICKEN_ONE.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.PIG_FOUR.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.SHEEP_FOUR.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.COW_THREE.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.BROWN_BEAR.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // IN_WATER placement picks positions inside water, and the surface water-animal rule then
        // decides whether that spot near the surface is allowed. The carp, piranha and shark all
        // share this pairing.
        event.register(ModEntityTypes.CARP.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                WaterAnimal::checkSurfaceWaterAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.PIRANHA.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                WaterAnimal::checkSurfaceWaterAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.LIZARD.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.SHARK.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                WaterAnimal::checkSurfaceWaterAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityTypes.CUSTOM_HORSE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);

        event.register(ModEntityTypes.CUSTOM_DONKEY.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);

        event.register(ModEntityTypes.CUSTOM_MULE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);

        // The vanilla wolf type is handed to the vanilla check in place of the registered custom
        // type, so the custom wolf follows exactly the same spawn rule as a normal wolf.
        event.register(ModEntityTypes.CUSTOM_WOLF.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> Wolf.checkWolfSpawnRules(
                        EntityType.WOLF, level, spawnType, pos, random),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);

        // The ocelot follows the same pattern as the wolf: the vanilla ocelot type and the vanilla
        // ocelot rule decide where it can spawn.
        event.register(ModEntityTypes.CUSTOM_OCELOT.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> Ocelot.checkOcelotSpawnRules(
                        EntityType.OCELOT, level, spawnType, pos, random),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);

        // The ore beetle uses the method reference below, so its rule can be changed there without
        // touching this registration.
        event.register(ModEntityTypes.ORE_BEETLE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEvents::checkOreBeetleSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * Accepts a position only when four tests pass in turn, with the cheapest coordinate test
     * first. With a sea level of 63, y 62 is rejected at once. At y 64, sand at y 63, raw
     * brightness 9, and air at y 64 and 65 together pass. The same spot at brightness 8 fails.
     */
    public static boolean checkOreBeetleSpawnRules(
            EntityType<? extends Animal> entityType,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        // Só deixa nascer na altura do mar ou acima
        if (pos.getY() < level.getSeaLevel()) {
            return false;
        }
        // Só nasce se o bloco abaixo for areia
        if (!level.getBlockState(pos.below()).is(BlockTags.SAND)) {
            // Any block in the sand tag counts here, not only plain sand.
            return false;
        }
        // Só nasce com luz acima de 8
        if (level.getRawBrightness(pos, 0) <= 8) {
            // Passing 0 to getRawBrightness subtracts no sky darkening, so the value is the larger
            // of block light and full sky light. Open sand under the sky therefore passes this
            // test at night too. The final air test needs a free space two blocks tall, so water
            // or plants at either height block the spawn.
            return false;
        }
        // Garante que o bloco e o acima são ar
        return level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir();
    }
}
