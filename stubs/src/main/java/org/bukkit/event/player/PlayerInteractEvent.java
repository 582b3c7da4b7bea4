// Stand-in for the Bukkit 1.8.8 API, not the real one: only the members the plug-ins call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;

    public PlayerInteractEvent(Player who, Action action, ItemStack item) {
        super(who);
        this.action = action;
        this.item = item;
    }

    /** Null for an empty hand. */
    public ItemStack getItem() {
        return item;
    }

    public Action getAction() {
        return action;
    }
}
