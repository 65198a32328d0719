// Stand-in for Minecraft's ChestedHorseModel: a horse model whose body carries two chests.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;

public class ChestedHorseModel<T extends AbstractChestedHorse> extends HorseModel<T> {
    public ChestedHorseModel(ModelPart root) {
        super(root);
    }
}
