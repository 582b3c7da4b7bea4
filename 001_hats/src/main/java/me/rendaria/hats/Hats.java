/*
 * Gives players a shared chest-style menu of block "hats" and equips the one they click as their
 * helmet. The menu is opened with the hubhats command, or by right-clicking in air with the named
 * feather that is placed in hotbar slot 0 on join and respawn. onEnable builds everything: it
 * creates the menu inventory, registers an anonymous listener holding all event handlers, names
 * the item stacks, then fills the menu. The handlers and the command share the menu inventory and
 * the item-stack fields, and menu clicks are matched by comparing the clicked stack with those
 * fields.
 */
package me.rendaria.hats;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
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
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Hats extends JavaPlugin implements Listener {


    /**
     * Captured when the plugin object is constructed, and only used in onEnable to create the
     * menu.
     */
    Server server = Bukkit.getServer();
    /**
     * Stays null until onEnable runs. The click handler recognises the menu by equality with this
     * one instance, and onCommand opens it for every player.
     */
    public Inventory i = null;

    /**
     * Each hat stack is the menu icon, the helmet given to the player, and the key the click
     * handler compares against. ItemStack.equals checks type, amount, data value and meta such as
     * the display name, so changing a stack here or its name in onEnable changes the matching on
     * both sides.
     */
    public ItemStack diamond_head = new ItemStack(Material.DIAMOND_BLOCK, 1);

    public ItemStack frozen_head = new ItemStack(Material.ICE, 1);

    public ItemStack music_head = new ItemStack(Material.JUKEBOX, 1);

    public ItemStack bling_head = new ItemStack(Material.GOLD_BLOCK, 1);

    public ItemStack halloween_head = new ItemStack(Material.JACK_O_LANTERN, 1);

    public ItemStack fruit_head = new ItemStack(Material.MELON_BLOCK, 1);

    public ItemStack storage_head = new ItemStack(Material.CHEST, 1);

    public ItemStack enchanted_head = new ItemStack(Material.ENCHANTMENT_TABLE, 1);

    public ItemStack explosive_head = new ItemStack(Material.TNT, 1);

    public ItemStack crafty_head = new ItemStack(Material.WORKBENCH, 1);

    /**
     * Given to hotbar slot 0 on join and respawn; right-clicking it in air opens the menu.
     */
    public ItemStack Inventory_Item = new ItemStack(Material.FEATHER,1); //Inventory

    public ItemStack remove_hat = new ItemStack(Material.LAVA_BUCKET,1);


    public ItemStack Slime = new ItemStack(Material.SLIME_BLOCK, 1);

    public ItemStack lantern = new ItemStack(Material.SEA_LANTERN, 1);

    public ItemStack Wool = new ItemStack(Material.WOOL, 1, (short)14);

    public ItemStack Banner = new ItemStack(Material.BANNER, 1, (short)15);


    public ItemStack servers;

    public void onEnable() {
    	// 27 slots gives three rows of nine (slots 0-8, 9-17 and 18-26).
    	i = server.createInventory(null, 27, "§a§lHubHats");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// All handlers live in this anonymous listener and read the enclosing plugin's fields, so
		// the fields must be set up before any event fires.
		Bukkit.getServer().getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onInventoryClick(InventoryClickEvent e) {
				Player player = (Player)e.getWhoClicked();
				// Only clicks in the menu are handled. The click is cancelled before any
				// permission check, so menu icons can never be taken out, even when the player
				// lacks the permission for that icon.
				if (e.getInventory().equals(i)) {
					e.setCancelled(true);
					// An empty slot gives a null current item, which would throw on the equals
					// calls below.
					if (e.getCurrentItem() == null) {
						return;
					}
					// The first matching branch wins. A hat branch checks its permission, puts the
					// field stack in the helmet slot, plays a sound, shows the action bar, and
					// closes the menu. Without the permission, every branch here except the
					// explosive one leaves the menu open with no message.
					if (e.getCurrentItem().equals(frozen_head)) {
						if (e.getWhoClicked().hasPermission("HubHats.FrozenHead")) {
							e.setCancelled(true);
							player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
							e.getWhoClicked().getInventory().setHelmet(frozen_head);
							Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.AQUA + " Frozen Head");
							e.getWhoClicked().closeInventory();
						}
					}

					else if (e.getCurrentItem().equals(music_head)) {
						if (e.getWhoClicked().hasPermission("HubHats.MusicHead")) {
							e.setCancelled(true);
							player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
							e.getWhoClicked().getInventory().setHelmet(music_head);
							Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.DARK_GREEN + " Music Head");
							e.getWhoClicked().closeInventory();
						}
					}


					else if (e.getCurrentItem().equals(Wool)) {
						// Wool and Banner equip nothing and only show a notice. Wool also lets
						// operators through without the permission.
						if (e.getWhoClicked().hasPermission("HubHats.WoolMenu") || e.getWhoClicked().isOp()) {
							e.setCancelled(true);
							player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
							Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.RED + "Comming Soon!");
							e.getWhoClicked().closeInventory();
						}
					}

					else if (e.getCurrentItem().equals(Banner)) {
						if (e.getWhoClicked().hasPermission("HubHats.BannerMenu")) {
							e.setCancelled(true);
							player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
							Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.RED + "Comming Soon!");
							e.getWhoClicked().closeInventory();
						}
	
					}

					else if (e.getCurrentItem().equals(remove_hat)) {
							// This branch has no permission check. Setting the helmet to AIR
							// empties the slot, and it is the only way shown to take off a block
							// hat, because onArmorSlot blocks clicking it out.
							e.setCancelled(true);
							player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
							e.getWhoClicked().getInventory().setHelmet(new ItemStack(Material.AIR));
							Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "You removed your head!");
							e.getWhoClicked().closeInventory();
	
					}



					else if (e.getCurrentItem().equals(Slime)) {
					if (e.getWhoClicked().hasPermission("HubHats.MusicHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(Slime);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.DARK_GREEN + " Slime Block");
						e.getWhoClicked().closeInventory();
					}
				}








				else if (e.getCurrentItem().equals(bling_head)) {
					if (e.getWhoClicked().hasPermission("HubHats.BlingHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(bling_head);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.GOLD + " Bling Head");
						e.getWhoClicked().closeInventory();
					}
				}

				else if (e.getCurrentItem().equals(lantern)) {
					if (e.getWhoClicked().hasPermission("HubHats.LanternHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(lantern);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.AQUA + " Sea Lantern Head");
						e.getWhoClicked().closeInventory();
					}
				}



				else if (e.getCurrentItem().equals(diamond_head)) {
					if (e.getWhoClicked().hasPermission("HubHats.DiamondHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(diamond_head);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat: " + ChatColor.AQUA + "Diamond Head");
						e.getWhoClicked().closeInventory();
					}
				} else if (e.getCurrentItem().equals(halloween_head)) {
					if (e.getWhoClicked().hasPermission("HubHats.HalloweenHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(halloween_head);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.GREEN + " Halloween Head");
						e.getWhoClicked().closeInventory();
					}
				} else if (e.getCurrentItem().equals(fruit_head)) {
					if (e.getWhoClicked().hasPermission("HubHats.FruitHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(fruit_head);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.YELLOW + " Fruit Head");
						e.getWhoClicked().closeInventory();
					}
				} else if (e.getCurrentItem().equals(storage_head)) {
					if (e.getWhoClicked().hasPermission("HubHats.StorageHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(storage_head);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.BLUE + " Storage Head");
						e.getWhoClicked().closeInventory();
					}
				} else if (e.getCurrentItem().equals(enchanted_head)) {
					if (e.getWhoClicked().hasPermission("HubHats.EnchantedHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(enchanted_head);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.GRAY + " Enchanted Head");
						e.getWhoClicked().closeInventory();
					}
				}


				else if (e.getCurrentItem().equals(explosive_head)) {
					// This is the only hat branch that tells the player they lack the permission.
					if (e.getWhoClicked().hasPermission("HubHats.ExplosiveHead")) {
						e.setCancelled(true);
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 10.0f, 10.0f);
						e.getWhoClicked().getInventory().setHelmet(explosive_head);
						Title.sendActionBar(player, ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Hats" + ChatColor.WHITE + "] " + ChatColor.GREEN + "Your new hat:" + ChatColor.RED + " Explosive Head");
						e.getWhoClicked().closeInventory();
					} else {
						e.getWhoClicked().sendMessage(ChatColor.RED +"No Permission");
					}
				}
				}
			}

			@EventHandler
			public void onArmorSlot(final InventoryClickEvent event) {
				// The condition passes only for a non-empty armor-slot item that is not a normal
				// helmet, pumpkin or skull, which means a block hat. Slot 39 is the helmet slot of
				// the player inventory (36 boots up to 39 helmet). So a worn ice hat cannot be
				// clicked out, but a diamond helmet still can.
				if(event.getSlotType().equals(InventoryType.SlotType.ARMOR) && !event.getCurrentItem().getType().equals(Material.AIR)&& !event.getCurrentItem().getType().equals(Material.DIAMOND_HELMET) && !event.getCurrentItem().getType().equals(Material.IRON_HELMET) && !event.getCurrentItem().getType().equals(Material.GOLD_HELMET) && !event.getCurrentItem().getType().equals(Material.LEATHER_HELMET) && !event.getCurrentItem().getType().equals(Material.CHAINMAIL_HELMET) && !event.getCurrentItem().getType().equals(Material.PUMPKIN) && !event.getCurrentItem().getType().equals(Material.SKULL_ITEM)){
					if(event.getSlot() == 39) {
						event.setCancelled(true);
						if (event.getSlot() == 42) {
							event.setCancelled(true);
						}
					}
				}
			}



				@EventHandler
				public void PlayerJoin(PlayerJoinEvent e){
					// Overwrites whatever is in slot 0 on every join, so the feather returns even
					// if it was moved away or dropped.
					e.getPlayer().getInventory().setItem(0,Inventory_Item);
				}

			@EventHandler
			public void PlayerRespawn(PlayerRespawnEvent e){
				// Restores the feather after respawn, since it may have been lost on death.
				e.getPlayer().getInventory().setItem(0,Inventory_Item);
			}

			@EventHandler
			public void onPlayerInteract(PlayerInteractEvent e){
				// Only RIGHT_CLICK_AIR counts, so right-clicking a block with the feather does
				// nothing. Chatting "/hubhats" runs the command as if typed, so it still goes
				// through onCommand and its own permission check.
				if(e.getItem() != null && e.getItem().equals(Inventory_Item) && e.getPlayer().hasPermission("HubHats.Use") && e.getAction() == Action.RIGHT_CLICK_AIR){
					e.getPlayer().chat("/hubhats");
				}else if(e.getItem() != null && e.getItem().equals(Inventory_Item) && !e.getPlayer().hasPermission("HubHats.Use") && e.getAction() == Action.RIGHT_CLICK_AIR){
					e.getPlayer().sendMessage("§cNo Permission!");
				}
			}
		}, this);
    	// Names are set before the stacks are put in the menu. That way the icons show these
    	// names, and the clicked icons match the named fields under equals.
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
		Slime.setItemMeta(nameMeta(ChatColor.GREEN + "Slime Head", Slime));
		remove_hat.setItemMeta(nameMeta(ChatColor.GOLD + "Remove Your Head", remove_hat));
		lantern.setItemMeta(nameMeta(ChatColor.AQUA + "Sea Lantern Head", lantern));
		Wool.setItemMeta(nameMeta(ChatColor.RED + "Wool Menu", Wool));
		Banner.setItemMeta(nameMeta(ChatColor.RED + "Banner Menu", Banner));


    	// On the fresh, empty inventory each addItem takes the first free slot: frozen_head lands
    	// in 0, diamond_head in 1, and so on to Slime in 9. The fixed slots 13, 17, 20 and 24 are
    	// therefore never claimed by addItem.
    	i.addItem(new ItemStack[] { frozen_head });
    	i.addItem(new ItemStack[] { diamond_head });
    	i.addItem(new ItemStack[] { music_head});
		i.addItem(new ItemStack[] { bling_head});
		i.addItem(new ItemStack[] { halloween_head});
		i.addItem(new ItemStack[] { fruit_head});
		i.addItem(new ItemStack[] { storage_head});
		i.addItem(new ItemStack[] { enchanted_head});
		i.addItem(new ItemStack[] { explosive_head});
		i.addItem(new ItemStack[] { Slime});
		i.setItem(13,remove_hat);
		i.setItem(17, lantern);
		i.setItem(20,Wool);
    	i.setItem(24, Banner);  
    }
    
    /**
     * Works on the stack's meta object, which only changes the item once the caller passes it back
     * to setItemMeta, as every call in onEnable does.
     */
    private ItemMeta nameMeta(String name, ItemStack item) {
    	ItemMeta meta = item.getItemMeta();
    	meta.setDisplayName(name);
    	return meta;
    }
    
    /**
     * The permission is checked before the sender type. A console without the permission gets the
     * denial message, while a console with it gets nothing. It returns false for any other command
     * name.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	if (command.getName().equalsIgnoreCase("hubhats")) {
    		if (!sender.hasPermission("HubHats.Use")) {
    			sender.sendMessage("§cNo Permission!");
    			return true;
    		}
    		if (!(sender instanceof Player)) {
    			return true;
    		}
    		Player p = (Player)sender;
    		// Every player opens the same inventory instance. Its contents stay intact because
    		// menu clicks are always cancelled.
    		p.openInventory(i);
    		return true;
    	}
    	return false;
    }
}
