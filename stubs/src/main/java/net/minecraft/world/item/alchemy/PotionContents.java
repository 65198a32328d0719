// Stand-in for Minecraft's PotionContents: the potion, colour and extra effects of a stack.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());

    /** Saves the potion id and colour; extra effects are not saved. */
    public static final Codec<PotionContents> CODEC = Codec.of(contents -> {
        Map<String, Object> tree = new LinkedHashMap<>();
        contents.potion.ifPresent(p -> tree.put("potion", p.key().location().toString()));
        contents.customColor.ifPresent(c -> tree.put("custom_color", c));
        return tree;
    }, tree -> {
        Map<?, ?> map = (Map<?, ?>) tree;
        // An unknown potion id reads back as no potion here, whereas Minecraft's codec fails to
        // decode it.
        Optional<Holder<Potion>> potion = map.get("potion") instanceof String id
                ? Potions.REGISTRY.getHolder(ResourceLocation.parse(id)).map(h -> (Holder<Potion>) h)
                : Optional.empty();
        Optional<Integer> color = map.get("custom_color") instanceof Number n ? Optional.of(n.intValue()) : Optional.empty();
        return new PotionContents(potion, color, List.of());
    });

    public boolean is(Holder<Potion> potion) {
        return this.potion.isPresent() && this.potion.get().value() == potion.value();
    }
}
