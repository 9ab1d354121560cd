/*
 * Plugin entry point. On enable it stores the instance in gb, writes the default config and
 * lang.yml if they are absent, loads the messages, looks up the Vault economy, creates the three
 * manager singletons and wires up the gamble command and four listeners. On disable it clears the
 * singletons and then gb. The other classes reach config, messages and economy through these
 * static fields, so they work only between enable and disable.
 */
package xyz.elnozo.gamblebar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class GambleBar extends JavaPlugin {
    
    public static GambleBar gb;
    public Inventory bar;
    /**
     * Resolved against the server's working directory rather than through getDataFolder.
     */
    public static File messages = new File("plugins/GambleBar/", "lang.yml");
    /**
     * Loaded when the class loads, before onEnable, and loaded again by loadMessages once the
     * default file is in place.
     */
    public static FileConfiguration pmessages = YamlConfiguration.loadConfiguration(messages);
    /**
     * Stays null when no economy provider is registered.
     */
    public static Economy econ = null;
    
    @Override
    public void onEnable() {
        init();
    }
    
    @Override
    public void onDisable() {
        close();
    }
    
    private void init() {
        gb = this;
        
        // Defaults are written before loading, so loadMessages finds lang.yml on the first run.
        saveDefaultConfig();
        saveDefaultMessages();
        loadMessages();
        setupEconomy();
        
        // The managers exist before the listeners are registered, so any handler's get() call
        // finds an instance.
        BarManager.register();
        DrinkManager.register();
        GamblerManager.register();
        
        getCommand("gamble").setExecutor(new GambleCommand());
        
        registerEvents(this, new InvClickListener(), new DrinkListener(), new GamblerClickListener(), new PreventGamblerDamageListener());
    }
    
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }
        return (econ != null);
    }
    
    private void close() {
        BarManager.clear();
        DrinkManager.clear();
        GamblerManager.clear();
        gb = null;
    }
    
    private void saveDefaultMessages() {
        if (!messages.exists()) {
            saveResource("lang.yml", false);
        }
    }
    
    private void loadMessages() {
        try {
            // Any failure is only printed, and enabling carries on.
            pmessages.load(messages);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
    
    public void registerEvents(Plugin plugin, Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }
}
