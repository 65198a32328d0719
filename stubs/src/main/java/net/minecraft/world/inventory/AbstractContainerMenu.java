// Stand-in for Minecraft's AbstractContainerMenu: slots, the stack carried by the cursor, clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** Checked every tick while open; false closes the menu. */
    public abstract boolean stillValid(Player player);

    /** The menu closed: what the cursor still carries goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    /**
     * A click on a slot: button 0 is a left click (PRIMARY), 1 a right click (SECONDARY). The
     * carried item, then the slot's item, may take the click over; otherwise stacks are picked
     * up, put down, merged or swapped.
     */
    public void clicked(int slotId, int button, Player player) {
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        SlotAccess carriedAccess = new SlotAccess() {
            @Override
            public ItemStack get() {
                return carried;
            }

            @Override
            public boolean set(ItemStack stack) {
                carried = stack;
                return true;
            }
        };
        boolean handled = carried.getItem().overrideStackedOnOther(carried, slot, action, player)
                || inSlot.getItem().overrideOtherStackedOnMe(inSlot, carried, slot, action, player, carriedAccess);
        if (!handled) pickUpOrPutDown(slot, inSlot, action, player);
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    private void pickUpOrPutDown(Slot slot, ItemStack inSlot, ClickAction action, Player player) {
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                int amount = action == ClickAction.PRIMARY ? carried.getCount() : 1;
                slot.set(carried.split(Math.min(amount, slot.getMaxStackSize(carried))));
            }
        } else if (carried.isEmpty()) {
            if (slot.mayPickup(player)) {
                int amount = action == ClickAction.PRIMARY ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                carried = inSlot.split(amount);
                slot.set(inSlot.isEmpty() ? ItemStack.EMPTY : inSlot);
            }
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            int room = slot.getMaxStackSize(inSlot) - inSlot.getCount();
            int amount = Math.min(room, action == ClickAction.PRIMARY ? carried.getCount() : 1);
            if (amount > 0 && slot.mayPlace(carried)) {
                inSlot.grow(amount);
                carried.shrink(amount);
                slot.set(inSlot);
            }
        } else if (slot.mayPlace(carried) && slot.mayPickup(player)) {
            ItemStack taken = inSlot;
            slot.set(carried);
            carried = taken;
        }
    }
}
