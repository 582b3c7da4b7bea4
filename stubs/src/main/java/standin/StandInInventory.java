// Stand-in for the server's inventories, not the real ones: a menu or a player inventory holding copies of the stacks put in.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements Inventory {
    public final String title;
    private final ItemStack[] items;

    public StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** Each stack goes into the first empty slot; those that find none are handed back by their index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) {
                left.put(i, add[i]);
            } else {
                items[slot] = new ItemStack(add[i]);
            }
        }
        return left;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : new ItemStack(item);
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public int size() {
        return items.length;
    }

    /** Slots 0-35, then the armour in 36-39, the helmet in 39. */
    public static class PlayerInv extends StandInInventory implements PlayerInventory {
        public PlayerInv() {
            super(40, "Inventory");
        }

        public void setHelmet(ItemStack helmet) {
            setItem(39, helmet);
        }
    }
}
