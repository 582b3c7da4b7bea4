// Stand-in for a Minecraft 1.8.8 server, not a real one: it loads plug-ins from their plugin.yml, dispatches their
// commands and events, and prints what players receive. main reads console lines (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.Plugin;

public class StandInServer implements Server, PluginManager {
    private static final List<String> PLAYER_LINES = Arrays.asList("join", "op", "perm", "respawn", "chat", "click", "use", "look");
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    /** Each exception a handler threw, as logged. */
    public final List<Throwable> errors = new ArrayList<>();
    /** Each message the console received. */
    public final List<String> consoleReceived = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            consoleReceived.add(message);
            System.out.println("[console] " + message);
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };

    public StandInServer() {
        // Each new server replaces the Bukkit singleton, where Bukkit refuses a second setServer;
        // this lets every test build its own.
        Bukkit.setServer(this);
    }

    /** Arguments: plug-in jars. Then each line of standard input is one console line. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        for (String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Cannot read line: " + line);
            }
        }
    }

    /** Loads a plug-in from its jar (or classes folder): reads plugin.yml, constructs the main class, enables it. */
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, String> yml = new HashMap<>();
        List<String> names = new ArrayList<>();
        String section = "";
        int commandIndent = -1;
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            // plugin.yml is read line by line, not as YAML: unindented lines give top-level keys,
            // and lines at the first indent under commands give command names; aliases and
            // per-command settings are ignored.
            for (String line; (line = reader.readLine()) != null; ) {
                String text = line.trim();
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                int indent = line.indexOf(text);
                String[] pair = text.split(":", 2);
                if (indent == 0) {
                    section = pair[0].trim();
                    yml.put(section, pair.length > 1 ? pair[1].trim().replaceAll("^['\"]|['\"]$", "") : "");
                } else if (section.equals("commands") && (commandIndent < 0 || indent == commandIndent)) {
                    commandIndent = indent;
                    names.add(pair[0].trim().toLowerCase());
                }
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        for (String name : names) {
            commands.put(name, plugin);
        }
        System.out.println("Enabling " + yml.get("name") + " v" + yml.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public CraftPlayer player(String name) {
        return players.get(name);
    }

    /** One console line: a player line (see README) or a console command. */
    public void run(String line) {
        String[] words = line.split(" ", 3);
        if (!PLAYER_LINES.contains(words[0])) {
            dispatch(console, line);
            return;
        }
        // Any player line creates the player on first mention, without firing a join event.
        CraftPlayer p = players.computeIfAbsent(words[1], name -> new CraftPlayer(this, name));
        switch (words[0]) {
            case "join":
                System.out.println(p.name + " joined the game");
                callEvent(new PlayerJoinEvent(p));
                break;
            case "op":
                p.op = true;
                break;
            case "perm":
                p.permissions.add(words[2].toLowerCase());
                break;
            case "respawn":
                callEvent(new PlayerRespawnEvent(p));
                break;
            case "chat":
                p.chat(words[2]);
                break;
            case "click":
                click(p, Integer.parseInt(words[2]));
                break;
            case "use":
                Action action = words[2].equals("air") ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
                callEvent(new PlayerInteractEvent(p, action, p.getInventory().getItem(0)));
                break;
            default:
                System.out.println("[" + p.name + "] helmet: " + p.getInventory().getItem(39) + ", hotbar 0: " + p.getInventory().getItem(0));
                for (int slot = 0; p.open != null && slot < ((StandInInventory) p.open).size(); slot++) {
                    if (p.open.getItem(slot) != null) {
                        System.out.println("  menu slot " + slot + ": " + p.open.getItem(slot));
                    }
                }
        }
    }

    /**
     * A click on a slot of the open menu, or of the player's own inventory (which is then also the event's
     * inventory) when none is open; -999 is outside the window. A click no handler cancelled takes the stack out.
     */
    public void click(CraftPlayer p, int slot) {
        Inventory top = p.open != null ? p.open : p.getInventory();
        SlotType type = slot == -999 ? SlotType.OUTSIDE : p.open != null ? SlotType.CONTAINER
                : slot >= 36 ? SlotType.ARMOR : slot < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        InventoryClickEvent event = new InventoryClickEvent(p, top, type == SlotType.OUTSIDE ? null : top, type, slot);
        callEvent(event);
        ItemStack item = event.getCurrentItem();
        if (!event.isCancelled() && item != null && item.getType() != Material.AIR) {
            // An uncancelled click removes the stack from the slot rather than putting it on the
            // cursor.
            top.setItem(slot, null);
            p.receive("took " + item + " from slot " + slot);
        }
    }

    /** Runs a command line (without its /) for the sender through the plug-in that declares the command. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        Command command = new Command(words[0].toLowerCase()) {
        };
        try {
            if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                // Sends "/" and the label as typed, ignoring any usage given in plugin.yml.
                sender.sendMessage("/" + words[0]);
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(System.out);
        }
    }

    /**
     * owner is ignored and size is not checked, where CraftBukkit requires a multiple of 9.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(size, title);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored; handlers run in registration order, with no priorities or
     * ignoreCancelled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /** Calls every @EventHandler that takes this event; one that throws is logged and the others still run. */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + method.getName());
                        errors.add(e.getCause());
                        e.getCause().printStackTrace(System.out);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
