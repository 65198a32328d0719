/*
 * Opens a six-row chest screen onto a captured player's inventory for another player. The
 * anonymous container sends each slot below the victim's inventory size straight to the victim's
 * live inventory, so taking or placing items changes the victim's items at once. Higher slots act
 * as ordinary temporary storage. The menu and the container share one validity check tied to the
 * victim's capture state and distance. When the menu closes, anything left in the temporary slots
 * is dropped at the victim's position.
 */
package com.brinenix.ordemmod.inventory;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class CaptureInventoryProvider implements MenuProvider {

    private final Player victim; // A vítima (que é o próprio player capturado)

    public CaptureInventoryProvider(Player victim) {
        this.victim = victim;
    }

    @Override
    public Component getDisplayName() {
        return Component.literal("Inventário de " + victim.getDisplayName().getString());
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory playerInv, Player player) {
        // 54 matches the nine-by-six chest layout; if the victim's inventory reports 41 slots,
        // indices 0 to 40 map to it and 41 to 53 are held locally.
        SimpleContainer container = new SimpleContainer(54) {
            @Override
            public ItemStack getItem(int slot) {
                if (slot < victim.getInventory().getContainerSize()) {
                    return victim.getInventory().getItem(slot);
                }
                return super.getItem(slot);
            }

            @Override
            public void setItem(int slot, ItemStack stack) {
                if (slot < victim.getInventory().getContainerSize()) {
                    victim.getInventory().setItem(slot, stack);
                } else {
                    super.setItem(slot, stack);
                }
            }

            @Override
            public ItemStack removeItem(int slot, int amount) {
                if (slot < victim.getInventory().getContainerSize()) {
                    return victim.getInventory().removeItem(slot, amount);
                }
                return super.removeItem(slot, amount);
            }

            @Override
            public ItemStack removeItemNoUpdate(int slot) {
                if (slot < victim.getInventory().getContainerSize()) {
                    return victim.getInventory().removeItemNoUpdate(slot);
                }
                return super.removeItemNoUpdate(slot);
            }

            @Override
            public void setChanged() {
                // Marks both sides dirty, since one change may touch either the victim's inventory
                // or the local slots.
                victim.getInventory().setChanged();
                super.setChanged();
            }

            @Override
            public boolean stillValid(Player p) {
                CaptureData data = victim.getData(ModAttachmentTypes.CAPTURE_DATA);
                // The screen stays open only while the victim's capture state is anything but
                // NONE, the victim is alive, not riding anything, in the same level as the viewer
                // and closer than 8 blocks, since 64 is the squared distance.
                return !data.state().equals("NONE") && victim.isAlive() && !victim.isPassenger() && victim.level() == p.level() && victim.distanceToSqr(p) < 64.0;
            }
        };

        // Aqui usamos ChestMenu que já é uma subclasse de AbstractContainerMenu.
        return new ChestMenu(MenuType.GENERIC_9x6, syncId, playerInv, container, 6) {
            @Override
            public void removed(Player p) {
                // Only slots past the victim's inventory size are dropped; items in the lower
                // range already live in the victim's inventory.
                super.removed(p);
                // Ao fechar a janela, dropar os itens deixados nos slots que não pertencem ao inventário da vítima
                for (int i = victim.getInventory().getContainerSize(); i < container.getContainerSize(); i++) {
                    ItemStack extra = container.getItem(i);
                    if (!extra.isEmpty()) {
                        victim.spawnAtLocation(extra);
                    }
                }
            }

            @Override
            public boolean stillValid(Player p) {
                return container.stillValid(p);
            }
        };
    }
}
