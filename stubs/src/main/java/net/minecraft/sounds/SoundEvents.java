// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent BUCKET_EMPTY_FISH = sound("item.bucket.empty_fish");
    public static final SoundEvent BUCKET_FILL_FISH = sound("item.bucket.fill_fish");
    public static final SoundEvent BUNDLE_INSERT = sound("item.bundle.insert");
    public static final SoundEvent BUNDLE_REMOVE_ONE = sound("item.bundle.remove_one");
    public static final SoundEvent CHICKEN_AMBIENT = sound("entity.chicken.ambient");
    public static final SoundEvent CHICKEN_DEATH = sound("entity.chicken.death");
    public static final SoundEvent CHICKEN_EGG = sound("entity.chicken.egg");
    public static final SoundEvent CHICKEN_HURT = sound("entity.chicken.hurt");
    public static final SoundEvent CHICKEN_STEP = sound("entity.chicken.step");
    public static final SoundEvent COW_AMBIENT = sound("entity.cow.ambient");
    public static final SoundEvent COW_DEATH = sound("entity.cow.death");
    public static final SoundEvent COW_HURT = sound("entity.cow.hurt");
    public static final SoundEvent COW_MILK = sound("entity.cow.milk");
    public static final SoundEvent COW_STEP = sound("entity.cow.step");
    public static final SoundEvent DONKEY_ANGRY = sound("entity.donkey.angry");
    public static final SoundEvent FISH_SWIM = sound("entity.fish.swim");
    public static final SoundEvent GENERIC_EAT = sound("entity.generic.eat");
    public static final SoundEvent GOAT_RAM_IMPACT = sound("entity.goat.ram_impact");
    public static final SoundEvent GOAT_STEP = sound("entity.goat.step");
    public static final SoundEvent HORSE_ANGRY = sound("entity.horse.angry");
    public static final SoundEvent LEASH_KNOT_BREAK = sound("entity.leash_knot.break");
    public static final SoundEvent MULE_ANGRY = sound("entity.mule.angry");
    public static final SoundEvent PIG_AMBIENT = sound("entity.pig.ambient");
    public static final SoundEvent PIG_DEATH = sound("entity.pig.death");
    public static final SoundEvent PIG_HURT = sound("entity.pig.hurt");
    public static final SoundEvent PIG_STEP = sound("entity.pig.step");
    public static final SoundEvent POLAR_BEAR_AMBIENT = sound("entity.polar_bear.ambient");
    public static final SoundEvent POLAR_BEAR_AMBIENT_BABY = sound("entity.polar_bear.ambient_baby");
    public static final SoundEvent POLAR_BEAR_DEATH = sound("entity.polar_bear.death");
    public static final SoundEvent POLAR_BEAR_HURT = sound("entity.polar_bear.hurt");
    public static final SoundEvent POLAR_BEAR_STEP = sound("entity.polar_bear.step");
    public static final SoundEvent POLAR_BEAR_WARNING = sound("entity.polar_bear.warning");
    public static final SoundEvent SALMON_AMBIENT = sound("entity.salmon.ambient");
    public static final SoundEvent SALMON_DEATH = sound("entity.salmon.death");
    public static final SoundEvent SALMON_HURT = sound("entity.salmon.hurt");
    public static final SoundEvent SAND_BREAK = sound("block.sand.break");
    public static final SoundEvent SHEEP_AMBIENT = sound("entity.sheep.ambient");
    public static final SoundEvent SHEEP_DEATH = sound("entity.sheep.death");
    public static final SoundEvent SHEEP_HURT = sound("entity.sheep.hurt");
    public static final SoundEvent SHEEP_SHEAR = sound("entity.sheep.shear");
    public static final SoundEvent SHEEP_STEP = sound("entity.sheep.step");
    public static final SoundEvent SHIELD_BLOCK = sound("item.shield.block");
    public static final SoundEvent SNOW_GOLEM_DEATH = sound("entity.snow_golem.death");
    public static final SoundEvent SNOW_GOLEM_HURT = sound("entity.snow_golem.hurt");
    public static final SoundEvent TURTLE_AMBIENT_LAND = sound("entity.turtle.ambient_land");
    public static final SoundEvent ZOMBIE_ATTACK_WOODEN_DOOR = sound("entity.zombie.attack_wooden_door");

    /**
     * This builds an unregistered event, whereas Minecraft registers each sound into its sound
     * event registry.
     */
    private static SoundEvent sound(String path) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
