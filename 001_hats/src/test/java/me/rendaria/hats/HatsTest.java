/*
 * Runs the HubHats plug-in end to end by feeding console lines to a new StandInServer and
 * comparing the lines each player received. Each test gets its own server, and load enables the
 * compiled classes again, so permissions, players and listeners never carry over between tests.
 * Every step goes through run as text, so a test reads as a script of joins, grants, chat commands
 * and slot clicks. received then drains what the player saw, so later assertions see only new
 * lines.
 */
package me.rendaria.hats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

/** Drives HubHats through the stand-in server, loaded from its plugin.yml as the start does. */
class HatsTest {
    /**
     * PlayerConnection labels position-2 packets this way, so hat messages are expected in the
     * action bar, not in chat; by ChatColor the codes give white brackets around bold green text.
     */
    private static final String PREFIX = "action bar: §f[§a§lHats§f] ";
    private final StandInServer server = new StandInServer();

    @BeforeEach
    void load() throws Exception {
        // target/classes must already hold the compiled plug-in with its plugin.yml, since load
        // reads the main class and command names from that file.
        server.load(new File("target/classes"));
    }

    /** Steve joins, the console lines run, and Steve is handed back. */
    private CraftPlayer steve(String... lines) {
        // join creates Steve on first mention and fires the join event, so his starting items are
        // in place before the given lines run.
        server.run("join Steve");
        Arrays.stream(lines).forEach(server::run);
        return server.player("Steve");
    }

    private static String received(CraftPlayer p) {
        String all = String.join("\n", p.received);
        // Clearing makes each call return only the lines since the previous call; several tests
        // call it just to discard the menu-opening line.
        p.received.clear();
        return all;
    }

    @Test
    void menuOpensWithUsePermissionOnly() {
        // The first try comes before any grant, so the command must answer in chat and leave no
        // menu open.
        CraftPlayer p = steve("chat Steve /hubhats");
        assertEquals("chat: §cNo Permission!", received(p));
        assertNull(p.open);
        server.run("perm Steve HubHats.Use");
        server.run("chat Steve /hubhats");
        assertEquals("opened menu: §a§lHubHats", received(p));
        Material[] hats = {Material.ICE, Material.DIAMOND_BLOCK, Material.JUKEBOX, Material.GOLD_BLOCK, Material.JACK_O_LANTERN,
                Material.MELON_BLOCK, Material.CHEST, Material.ENCHANTMENT_TABLE, Material.TNT, Material.SLIME_BLOCK};
        // Slots 0 to 9 must hold the ten hats in this order; slot 13 removes the hat (see the next
        // test), and slots 20 and 24 are the coming-soon entries.
        for (int slot = 0; slot < hats.length; slot++) {
            assertEquals(hats[slot], p.open.getItem(slot).getType());
        }
        assertEquals(Material.LAVA_BUCKET, p.open.getItem(13).getType());
        assertEquals(Material.SEA_LANTERN, p.open.getItem(17).getType());
        assertEquals(Material.WOOL, p.open.getItem(20).getType());
        assertEquals(Material.BANNER, p.open.getItem(24).getType());
    }

    @Test
    void pickingHatWearsItAndRemoveEmptiesHelmet() {
        // Both the menu node and the hat's own node are granted, because picking Frozen Head needs
        // HubHats.FrozenHead as well.
        CraftPlayer p = steve("perm Steve HubHats.Use", "perm Steve HubHats.FrozenHead", "chat Steve /hubhats");
        Inventory menu = p.open;
        received(p);
        server.run("click Steve 0");
        assertEquals("sound: ORB_PICKUP\n" + PREFIX + "§aYour new hat:§b Frozen Head\nmenu closed", received(p));
        // Slot 39 is the helmet; the inventory stores a copy, so equality checks that type,
        // amount, durability and display name match the menu item.
        assertEquals(menu.getItem(0), p.getInventory().getItem(39));
        assertEquals(Material.ICE, menu.getItem(0).getType());
        server.run("chat Steve /hubhats");
        // Slot 13 of the reopened menu must clear the helmet; setItem stores null for an empty
        // slot, so getItem gives null.
        server.run("click Steve 13");
        assertNull(p.getInventory().getItem(39));
        assertEquals("opened menu: §a§lHubHats\nsound: ORB_PICKUP\n" + PREFIX + "§aYou removed your head!\nmenu closed", received(p));
    }

    @Test
    void clicksWithoutPermissionAreCancelledAndOnlyExplosiveHeadSaysSo() {
        CraftPlayer p = steve("perm Steve HubHats.Use", "chat Steve /hubhats");
        received(p);
        // An uncancelled click on a stack would remove it and add a "took" line, so an empty
        // result shows that the click on slot 1 was cancelled; slot 22 is empty and gives AIR,
        // which is never taken.
        server.run("click Steve 1");
        server.run("click Steve 22");
        assertEquals("", received(p));
        // Slot 8 is the TNT hat; of these three clicks it is the only one that must report the
        // missing node in chat.
        server.run("click Steve 8");
        assertEquals("chat: §cNo Permission", received(p));
        assertEquals(Material.DIAMOND_BLOCK, p.open.getItem(1).getType());
        assertNull(p.getInventory().getItem(39));
    }

    @Test
    void woolAndBannerMenusAreComingSoon() {
        // op passes every permission check, so Steve can wear the diamond block from slot 1; that
        // helmet is kept to prove the coming-soon slots leave it untouched.
        CraftPlayer p = steve("op Steve", "chat Steve /hubhats", "click Steve 1", "chat Steve /hubhats");
        ItemStack hat = p.getInventory().getItem(39);
        received(p);
        server.run("click Steve 20");
        server.run("chat Steve /hubhats");
        server.run("click Steve 24");
        // Each coming-soon click must play the sound, show red text and close the menu, which is
        // why the menu is reopened between the two clicks.
        String soon = "sound: ORB_PICKUP\n" + PREFIX + "§cComming Soon!\nmenu closed";
        assertEquals(soon + "\nopened menu: §a§lHubHats\n" + soon, received(p));
        assertEquals(hat, p.getInventory().getItem(39));
    }

    @Test
    void helmetSlotKeepsHatBlocksOnly() {
        // With no menu open, click 39 lands on the player's own inventory as an ARMOR slot; the
        // TNT must stay there, so the click on it has to be cancelled.
        CraftPlayer p = steve("op Steve", "chat Steve /hubhats", "click Steve 8", "click Steve 39");
        assertEquals(Material.TNT, p.getInventory().getItem(39).getType());
        // Whether the listener clears these helmets or lets the click take them, slot 39 must end
        // empty for each.
        for (Material helmet : new Material[] {Material.DIAMOND_HELMET, Material.PUMPKIN, Material.SKULL_ITEM}) {
            p.getInventory().setHelmet(new ItemStack(helmet));
            server.run("click Steve 39");
            assertNull(p.getInventory().getItem(39));
        }
    }

    @Test
    void joinAndRespawnHandOutTheFeather() {
        CraftPlayer p = steve();
        ItemStack feather = p.getInventory().getItem(0);
        // ItemStack.toString gives the type, the amount and the quoted display name, so this
        // checks for one feather named Hats in blue (code 9).
        assertEquals("FEATHER x1 \"§9Hats\"", feather.toString());
        p.getInventory().setItem(0, null);
        // Once hotbar slot 0 is emptied, respawn must put an equal feather back there.
        server.run("respawn Steve");
        assertEquals(feather, p.getInventory().getItem(0));
    }

    @Test
    void featherOpensMenuInTheAirWithHubHatsUse() {
        // use hands the event the stack in hotbar slot 0, the feather; a right click on a block
        // must not open the menu.
        CraftPlayer p = steve("perm Steve HubHats.Use", "use Steve block");
        assertNull(p.open);
        server.run("use Steve air");
        assertEquals("opened menu: §a§lHubHats", received(p));
        server.run("join Alex");
        // Alex gets Hats.Use, a different node from HubHats.Use, so the feather must refuse him.
        server.run("perm Alex Hats.Use");
        server.run("use Alex air");
        assertEquals("chat: §cNo Permission!", received(server.player("Alex")));
        assertNull(server.player("Alex").open);
    }
}
