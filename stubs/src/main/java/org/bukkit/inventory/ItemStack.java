// Stand-in for the Bukkit 1.8.8 API, not the real one: only the members the plug-ins call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    /**
     * Only the display name of the meta is kept, so equals compares type, amount, durability and
     * that name, where Bukkit compares the whole meta.
     */
    private String displayName;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        displayName = stack.displayName;
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes count once passed back through setItemMeta. */
    public ItemMeta getItemMeta() {
        final String[] name = {displayName};
        return new ItemMeta() {
            public void setDisplayName(String n) {
                name[0] = n;
            }

            public String getDisplayName() {
                return name[0];
            }
        };
    }

    public boolean setItemMeta(ItemMeta meta) {
        displayName = meta == null ? null : meta.getDisplayName();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) {
            return false;
        }
        ItemStack s = (ItemStack) o;
        return type == s.type && amount == s.amount && durability == s.durability && Objects.equals(displayName, s.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, displayName);
    }

    @Override
    public String toString() {
        return type + (durability != 0 ? ":" + durability : "") + " x" + amount + (displayName != null ? " \"" + displayName + "\"" : "");
    }
}
