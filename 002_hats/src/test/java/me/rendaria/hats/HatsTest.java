/*
 * Runs the Hats plug-in through the same script of console lines as the HubHats tests, with a chat
 * prefix, nine hats, a web in slot 13 and a chest as the item handed out on join. The loaded main
 * class is kept, so tests can check hasHat next to the helmet slot. Each test builds a new server,
 * so no state carries over.
 */
package me.rendaria.hats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

/** Drives Hats through the stand-in server, loaded from its plugin.yml as the start does. */
class HatsTest {
    /**
     * Hat messages are expected in chat here, and the prefix ends in green (code a), which the
     * rest of each message is written in.
     */
    private static final String PREFIX = "chat: §f[§a§lHats§f] §a";
    private final StandInServer server = new StandInServer();
    private Hats plugin;

    @BeforeEach
    void load() throws Exception {
        // load returns the enabled main class; the cast to Hats lets the tests call hasHat.
        plugin = (Hats) server.load(new File("target/classes"));
    }

    /** Steve joins, the console lines run, and Steve is handed back. */
    private CraftPlayer steve(String... lines) {
        server.run("join Steve");
        Arrays.stream(lines).forEach(server::run);
        return server.player("Steve");
    }

    private static String received(CraftPlayer p) {
        String all = String.join("\n", p.received);
        p.received.clear();
        return all;
    }

    @Test
    void menuOpensWithUsePermissionOnly() {
        CraftPlayer p = steve("chat Steve /hats");
        assertEquals("chat: §cNo Permission!", received(p));
        assertNull(p.open);
        // From the console, hats runs as a command too, and it must send the console nothing at
        // all, unlike the reply Steve got.
        server.run("hats");
        assertEquals(0, server.consoleReceived.size());
        server.run("perm Steve Hats.Use");
        server.run("chat Steve /hats");
        assertEquals("opened menu: §f[§a§lHats§f]", received(p));
        Material[] hats = {Material.ICE, Material.DIAMOND_BLOCK, Material.JUKEBOX, Material.GOLD_BLOCK, Material.JACK_O_LANTERN,
                Material.MELON_BLOCK, Material.CHEST, Material.ENCHANTMENT_TABLE, Material.TNT};
        for (int slot = 0; slot < hats.length; slot++) {
            assertEquals(hats[slot], p.open.getItem(slot).getType());
        }
        // Slot 13 holds a web, the remove-hat button used in the next test.
        assertEquals(Material.WEB, p.open.getItem(13).getType());
    }

    @Test
    void pickingHatWearsItAndRemoveEmptiesHelmet() {
        CraftPlayer p = steve("perm Steve Hats.Use", "chat Steve /hats");
        Inventory menu = p.open;
        received(p);
        // hasHat must follow the helmet: false before the pick, true after it, and false again
        // once the hat is removed.
        assertFalse(plugin.hasHat(p));
        // No hat node is granted, yet slot 2 must work, so Hats.Use alone is enough to wear the
        // music head.
        server.run("click Steve 2");
        assertEquals("sound: ORB_PICKUP\n" + PREFIX + "You placed:§2 Music Head\nmenu closed", received(p));
        assertEquals(menu.getItem(2), p.getInventory().getItem(39));
        assertEquals(Material.JUKEBOX, menu.getItem(2).getType());
        assertTrue(plugin.hasHat(p));
        server.run("chat Steve /hats");
        server.run("click Steve 13");
        assertNull(p.getInventory().getItem(39));
        assertEquals("opened menu: §f[§a§lHats§f]\nsound: ORB_PICKUP\n" + PREFIX + "You removed your head!\nmenu closed", received(p));
        assertFalse(plugin.hasHat(p));
    }

    @Test
    void clicksOnEmptySlotsAndOutsideDoNothing() {
        CraftPlayer p = steve("perm Steve Hats.Use", "chat Steve /hats");
        received(p);
        // Slot 15 is empty and -999 is outside the window, where getCurrentItem is null; neither
        // click may send anything or throw, since callEvent would log a throw in errors.
        server.run("click Steve 15");
        server.run("click Steve -999");
        assertEquals("", received(p));
        assertEquals(0, server.errors.size());
        assertEquals(Material.WEB, p.open.getItem(13).getType());
    }

    @Test
    void helmetSlotKeepsHatBlocksOnly() {
        CraftPlayer p = steve("op Steve", "chat Steve /hats", "click Steve 8", "click Steve 39");
        assertEquals(Material.TNT, p.getInventory().getItem(39).getType());
        // The helmets here differ only by the iron helmet; each must still be cleared from slot
        // 39.
        for (Material helmet : new Material[] {Material.IRON_HELMET, Material.PUMPKIN, Material.SKULL_ITEM}) {
            p.getInventory().setHelmet(new ItemStack(helmet));
            server.run("click Steve 39");
            assertNull(p.getInventory().getItem(39));
        }
    }

    @Test
    void joinHandsOutTheChestThatOpensMenuInTheAir() {
        // The first use comes before any grant, so it shows both that join handed out the chest
        // and that the chest answers without the node.
        CraftPlayer p = steve("use Steve air");
        assertEquals("CHEST x1 \"§9Hats\"", p.getInventory().getItem(0).toString());
        assertEquals("chat: §cNo Permission!", received(p));
        server.run("perm Steve Hats.Use");
        server.run("use Steve block");
        assertNull(p.open);
        server.run("use Steve air");
        assertEquals("opened menu: §f[§a§lHats§f]", received(p));
    }
}
