// Stand-in for the Bukkit 1.8.8 API, not the real one: only the members the plug-ins call.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity who;
    private final Inventory top;
    private final Inventory clicked;
    private final InventoryType.SlotType slotType;
    private final int slot;
    private boolean cancelled;

    /** top is the inventory at the top of the clicker's view; clicked holds the slot (null outside the window). */
    public InventoryClickEvent(HumanEntity who, Inventory top, Inventory clicked, InventoryType.SlotType slotType, int slot) {
        this.who = who;
        this.top = top;
        this.clicked = clicked;
        this.slotType = slotType;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return top;
    }

    /** An AIR stack for an empty slot, null outside the window. */
    public ItemStack getCurrentItem() {
        if (clicked == null) {
            return null;
        }
        ItemStack item = clicked.getItem(slot);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
