/*
 * Adds a hat menu to a Bukkit server. On enable it names a set of block items and fills an 18-slot
 * menu with them, and a join handler puts an opener item in each joining player's first hotbar
 * slot. Right-clicking air with that opener makes the player run /hats, which onCommand answers by
 * opening the menu after a permission check. Clicking a block in the menu puts it in the player's
 * helmet slot and records it in the players map, which hasHat reads; the web item clears both. The
 * click handler finds the chosen hat by comparing the clicked stack against the hat fields.
 */
package me.rendaria.hats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Hats extends JavaPlugin implements Listener {

	/*
	 * players -> player's UUID, player's head
	 */
	private final Map<UUID, ItemStack> players = new HashMap<>();

	/**
	 * Built once with no holder and shared by every player who opens the menu; 18 slots make two
	 * rows of nine.
	 */
	public Inventory hatInventory = Bukkit.createInventory(null, 18,
			ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "]");

	/**
	 * Each hat is a single-item block stack. onEnable gives each one a display name, and that name
	 * is what tells apart stacks of the same block, such as storage_head and Inventory_Item, which
	 * are both chests.
	 */
	public ItemStack diamond_head = new ItemStack(Material.DIAMOND_BLOCK, 1);
	public ItemStack frozen_head = new ItemStack(Material.ICE, 1);
	public ItemStack music_head = new ItemStack(Material.JUKEBOX, 1);
	public ItemStack bling_head = new ItemStack(Material.GOLD_BLOCK, 1);
	public ItemStack halloween_head = new ItemStack(Material.JACK_O_LANTERN, 1);
	public ItemStack fruit_head = new ItemStack(Material.MELON_BLOCK, 1);
	public ItemStack storage_head = new ItemStack(Material.CHEST, 1);
	public static ItemStack enchanted_head = new ItemStack(Material.ENCHANTMENT_TABLE, 1);
	public ItemStack explosive_head = new ItemStack(Material.TNT, 1);
	public ItemStack crafty_head = new ItemStack(Material.WORKBENCH, 1);
	public ItemStack Inventory_Item = new ItemStack(Material.CHEST, 1);
	public ItemStack remove_hat = new ItemStack(Material.WEB, 1);

	@Override
	public void onEnable() {
		// Registers an anonymous listener whose handlers read the plugin's menu, hat fields and
		// players map directly.
		Bukkit.getServer().getPluginManager().registerEvents(new Listener() {
			// clicking a hat in the hat inventory places it on the player's head
			@EventHandler
			public void onInventoryClick(InventoryClickEvent e) {
				Player player = (Player) e.getWhoClicked();
				// getInventory gives the top inventory of the clicked view, so while the menu is
				// open, clicks in the player's own rows also land here.
				if (e.getInventory().equals(hatInventory)) {
					// Cancelling first keeps every item in the menu and stops moves even for
					// clicks that match no hat or hit an empty slot.
					e.setCancelled(true);
					// A click on an empty slot can give no current item; returning here keeps the
					// equals calls below from running on null.
					if (e.getCurrentItem() == null) {
						return;
					}
					// ItemStack equality checks type, amount and metadata, so a clicked ice block
					// matches only if it carries the Frozen Head name set in onEnable.
					if (e.getCurrentItem().equals(frozen_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						// The frozen_head field itself is passed to setHelmet, and the same object
						// is stored in players.
						e.getWhoClicked().getInventory().setHelmet(frozen_head);
						players.put(player.getUniqueId(), frozen_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.AQUA
								+ " Frozen Head");
						// Closing the view after each pick means one click chooses one hat.
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(music_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(music_head);
						players.put(player.getUniqueId(), music_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.DARK_GREEN
								+ " Music Head");
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(remove_hat)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						// Air in the helmet slot empties it, and the map entry is dropped so
						// hasHat reports false.
						e.getWhoClicked().getInventory().setHelmet(new ItemStack(Material.AIR));
						players.remove(player.getUniqueId());
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You removed your head!");
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(bling_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(bling_head);
						players.put(player.getUniqueId(), bling_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.GOLD
								+ " Bling Head");
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(diamond_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(diamond_head);
						players.put(player.getUniqueId(), diamond_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed: " + ChatColor.AQUA
								+ "Diamond Head");
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(halloween_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(halloween_head);
						players.put(player.getUniqueId(), halloween_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.GREEN
								+ " Halloween Head");
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(fruit_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(fruit_head);
						players.put(player.getUniqueId(), fruit_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.YELLOW
								+ " Fruit Head");
						e.getWhoClicked().closeInventory();
					}

					else if (e.getCurrentItem().equals(storage_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(storage_head);
						players.put(player.getUniqueId(), storage_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.BLUE
								+ " Storage Head");
						e.getWhoClicked().closeInventory();
					}

					else if (e.getCurrentItem().equals(enchanted_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(enchanted_head);
						players.put(player.getUniqueId(), enchanted_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.GRAY
								+ " Enchanted Head");
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(explosive_head)) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10, 10);
						e.getWhoClicked().getInventory().setHelmet(explosive_head);
						players.put(player.getUniqueId(), explosive_head);
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Hats"
								+ ChatColor.WHITE + "] " + ChatColor.GREEN + "You placed:" + ChatColor.RED
								+ " Explosive Head");
						e.getWhoClicked().closeInventory();
					}
					else if (e.getCurrentItem().equals(crafty_head)) {
					}

				}
			}

			@EventHandler
			public void onArmorSlot(InventoryClickEvent event) {
				// Guards clicks on armor slots. An empty slot and real helmets, pumpkins and
				// skulls fall through unchanged.
				if ((event.getSlotType().equals(InventoryType.SlotType.ARMOR))) {
					if ((event.getCurrentItem().getType().equals(Material.AIR))) {
					} else if (event.getCurrentItem().getType().equals(Material.DIAMOND_HELMET)
							|| event.getCurrentItem().getType().equals(Material.IRON_HELMET)
							|| event.getCurrentItem().getType().equals(Material.GOLD_HELMET)
							|| event.getCurrentItem().getType().equals(Material.LEATHER_HELMET)
							|| event.getCurrentItem().getType().equals(Material.CHAINMAIL_HELMET)
							|| event.getCurrentItem().getType().equals(Material.PUMPKIN)
							|| event.getCurrentItem().getType().equals(Material.SKULL_ITEM)) {
					} else if (event.getSlot() == 39) {
						// In the player inventory, index 39 is the helmet slot (36 to 39 run from
						// boots to helmet), so a block hat worn there cannot be clicked out.
						event.setCancelled(true);
						if (event.getSlot() == 42) event.setCancelled(true);
					}
				}
			}

			// Slot 0 is the first hotbar slot; the item there opens the menu (onPlayerInteract).
			@EventHandler
			public void onPlayerJoin(PlayerJoinEvent e) {
				// Runs on every join and overwrites whatever is in the first slot, so the opener
				// returns even if it was dropped or moved.
				e.getPlayer().getInventory().setItem(0, Inventory_Item);
			}

			@EventHandler
			public void onPlayerInteract(PlayerInteractEvent e) {
				if (e.getItem() != null) {
					// Only a right click into air counts; a right click on a block, or any left
					// click, falls through both branches.
					if (e.getItem().equals(Inventory_Item) && e.getPlayer().hasPermission("Hats.Use")
							&& e.getAction() == Action.RIGHT_CLICK_AIR) {
						// chat with a leading slash makes the server run the hats command as this
						// player, so onCommand opens the menu and checks the permission again.
						e.getPlayer().chat("/hats");
					}
					else if (e.getItem().equals(Inventory_Item) && !e.getPlayer().hasPermission("Hats.Use")
							&& e.getAction() == Action.RIGHT_CLICK_AIR) {
						e.getPlayer().sendMessage("§cNo Permission!");
					}
				}
			}
		}
				, this);

		// nameMeta only edits the meta object it obtains, so each result is passed back through
		// setItemMeta. Naming happens before the items go into the menu, so the menu holds the
		// named stacks that the click handler compares against.
		diamond_head.setItemMeta(nameMeta(ChatColor.AQUA + "Diamond Head", diamond_head));
		frozen_head.setItemMeta(nameMeta(ChatColor.AQUA + "Frozen Head", frozen_head));
		music_head.setItemMeta(nameMeta(ChatColor.DARK_GREEN + "Music Head", music_head));
		bling_head.setItemMeta(nameMeta(ChatColor.GOLD + "Bling Head", bling_head));
		halloween_head.setItemMeta(nameMeta(ChatColor.GREEN + "Halloween Head", halloween_head));
		fruit_head.setItemMeta(nameMeta(ChatColor.YELLOW + "Fruit Head", fruit_head));
		storage_head.setItemMeta(nameMeta(ChatColor.BLUE + "Storage Head", storage_head));
		enchanted_head.setItemMeta(nameMeta(ChatColor.GRAY + "Enchanted Head", enchanted_head));
		explosive_head.setItemMeta(nameMeta(ChatColor.RED + "Explosive Head", explosive_head));
		Inventory_Item.setItemMeta(nameMeta(ChatColor.BLUE + "Hats", Inventory_Item));
		remove_hat.setItemMeta(nameMeta(ChatColor.WHITE + "Remove Your Head", remove_hat));

		// addItem fills the first free slots in order, so the nine hats take slots 0 to 8, the
		// whole top row, with Frozen Head at slot 0.
		hatInventory.addItem(frozen_head);
		hatInventory.addItem(diamond_head);
		hatInventory.addItem(music_head);
		hatInventory.addItem(bling_head);
		hatInventory.addItem(halloween_head);
		hatInventory.addItem(fruit_head);
		hatInventory.addItem(storage_head);
		hatInventory.addItem(enchanted_head);
		hatInventory.addItem(explosive_head);
		// Slot 13 is the bottom row's fifth column (13 - 9 = 4, counting from 0), which centres
		// the remove item under the hats.
		hatInventory.setItem(13, remove_hat);
	}

	/**
	 * Sets the display name on the item's metadata and returns that metadata; callers apply it
	 * with setItemMeta.
	 */
	private ItemMeta nameMeta(String name, ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		return meta;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// Returning false for any other command name lets the server show that command's usage
		// text.
		if (command.getName().equalsIgnoreCase("hats")) {

			// The permission check comes before the player check, so a console without the
			// permission gets this message, while one with it gets no reply.
			if (!sender.hasPermission("Hats.Use")) {
				sender.sendMessage("§cNo Permission!");
				return true;
			}

			// Only players can open the menu; other senders stop here with true, so no usage text
			// appears.
			if (!(sender instanceof Player)) {
				return true;
			}

			Player p = (Player) sender;
			// Every player opens the same hatInventory object, filled once in onEnable.
			p.openInventory(hatInventory);
			return true;
		}
		return false;
	}

	/**
	 * True from a menu pick until the remove item is clicked; a helmet set or cleared in any other
	 * way does not change the map.
	 */
	public boolean hasHat(Player player) {
		return players.containsKey(player.getUniqueId());
	}

}
