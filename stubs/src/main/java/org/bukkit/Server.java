// Stand-in for the Bukkit server, so the plug-in can run here: it enables the plug-in, plays the
// lines read from standard input (README) and prints what a server would show or do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final FileConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final World world = new World();
    private final Economy economy = new Economy();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
    }

    public static Server start() throws ReflectiveOperationException {
        Server server = new Server();
        Bukkit.setServer(server);
        server.servicesManager.register(Economy.class, server.economy);
        server.plugin = (JavaPlugin) Class.forName(server.description.getString("main")).getDeclaredConstructor().newInstance();
        // onEnable is called directly here, whereas Bukkit calls onLoad on each plug-in before
        // enabling it.
        server.plugin.onEnable();
        System.out.println("enabled " + server.description.getString("name"));
        return server;
    }

    public void stop() {
        plugin.onDisable();
        System.out.println("disabled " + description.getString("name"));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Names match case-sensitively here, whereas Bukkit's exact lookup ignores case.
     */
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    /**
     * The command as plugin.yml declares it, or null.
     */
    public Command getPluginCommand(String name) {
        if (!commands.containsKey(name) && description.contains("commands." + name)) {
            commands.put(name, new Command(name, description.getString("commands." + name + ".usage")));
        }
        return commands.get(name);
    }

    /**
     * A command that is not the plug-in's is only printed, as the stand-in has no others. The
     * usage is sent when the executor returns false.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.trim().split(" +");
        Command command = commands.get(args[0]);
        if (command == null) {
            System.out.println("ran " + commandLine);
        } else if (!command.getExecutor().onCommand(sender, command, args[0], Arrays.copyOfRange(args, 1, args.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", args[0]));
        }
    }

    /**
     * Plays one input line, as the README lists them.
     */
    public void run(String line) {
        String[] w = line.trim().split(" +", 3);
        Player p = players.get(w[0]);
        try {
            if (w[0].equals("join")) {
                String[] a = line.trim().split(" +");
                players.put(a[1], new Player(a[1], world, Arrays.asList(a).subList(3, a.length)));
                economy.depositPlayer(players.get(a[1]), Double.parseDouble(a[2]));
            } else if (w[0].equals("villager")) {
                world.spawnEntity(null, EntityType.VILLAGER).setCustomName(ChatColor.translateAlternateColorCodes('&', line.trim().substring(9)));
            } else if (w[0].startsWith("/")) {
                dispatchCommand(console, line.trim().substring(1));
            } else if (w[1].startsWith("/")) {
                dispatchCommand(p, line.trim().split(" +", 2)[1].substring(1));
            } else if (w[1].equals("click")) {
                int slot = Integer.parseInt(w[2]);
                InventoryType.SlotType type = slot < 0 ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
                call(new InventoryClickEvent(p, p.getOpenInventory() == null ? p.getInventory() : p.getOpenInventory(), type, slot), "click");
            } else if (w[1].equals("hold")) {
                if (w[2].matches("\\d+")) {
                    p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                } else {
                    p.getInventory().setItemInHand(new ItemStack(Material.valueOf(w[2])));
                }
                System.out.println("[" + p.getName() + "] holds " + p.getItemInHand());
            } else if (w[1].equals("drink")) {
                ItemStack item = p.getItemInHand();
                if (!call(new PlayerItemConsumeEvent(p, item), "drink")) {
                    p.getInventory().removeItem(item);
                }
            } else if (w[1].equals("rightclick")) {
                call(new PlayerInteractEntityEvent(p, entity(w[2])), "right-click");
            } else if (w[1].equals("hit")) {
                call(new EntityDamageEvent(entity(w[2])), "hit");
            } else {
                System.out.println("unknown");
            }
        } catch (RuntimeException e) {
            System.out.println("unknown");
        }
    }

    private boolean call(Event event, String action) {
        pluginManager.callEvent(event);
        System.out.println(action + (event.isCancelled() ? " cancelled" : " goes through"));
        return event.isCancelled();
    }

    private Entity entity(String name) {
        for (Entity e : world.getEntities()) {
            if (ChatColor.translateAlternateColorCodes('&', name).equals(e.getCustomName())) {
                return e;
            }
        }
        throw new IllegalArgumentException(name);
    }
}
