// Stand-in for the server's player (CraftBukkit v1_8_R3), not the real one: it keeps and prints what the player receives.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import standin.StandInInventory;
import standin.StandInServer;

public class CraftPlayer implements Player {
    public final String name;
    /** Each line the player received: "chat: …", "action bar: …", "sound: …", "opened menu: …", "menu closed". */
    public final List<String> received = new ArrayList<>();
    /** Granted permission nodes, lower case. */
    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    /** The menu on top of the player's view, null when none is open. */
    public Inventory open;
    private final StandInServer server;
    private final PlayerInventory inventory = new StandInInventory.PlayerInv();
    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        handle.playerConnection = new PlayerConnection(this);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public void receive(String line) {
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }

    public void sendMessage(String message) {
        receive("chat: " + message);
    }

    public boolean hasPermission(String node) {
        // Ops pass every node here, while Bukkit gives ops only the nodes whose default is op.
        return op || permissions.contains(node.toLowerCase());
    }

    public boolean isOp() {
        return op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * No InventoryCloseEvent is fired here, unlike Bukkit.
     */
    public void closeInventory() {
        if (open != null) {
            open = null;
            receive("menu closed");
        }
    }

    public InventoryView openInventory(Inventory menu) {
        open = menu;
        receive("opened menu: " + ((StandInInventory) menu).title);
        return new InventoryView() {
        };
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound: " + sound);
    }

    /**
     * Plain text is only printed here, with no chat event and no broadcast.
     */
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            server.dispatch(this, msg.substring(1));
        } else {
            System.out.println("<" + name + "> " + msg);
        }
    }
}
