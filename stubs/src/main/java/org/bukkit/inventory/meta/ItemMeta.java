// Stand-in for the Bukkit 1.8.8 API, not the real one: only the members the plug-ins call.
package org.bukkit.inventory.meta;

public interface ItemMeta {
    void setDisplayName(String name);

    String getDisplayName();
}
