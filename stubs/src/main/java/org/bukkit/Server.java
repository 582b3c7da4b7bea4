// Stand-in for the Bukkit 1.8.8 API, not the real one: only the members the plug-ins call.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
    Inventory createInventory(InventoryHolder owner, int size, String title);

    PluginManager getPluginManager();
}
