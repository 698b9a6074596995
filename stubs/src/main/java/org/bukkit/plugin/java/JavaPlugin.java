// Stand-in for a plug-in's base class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    // set before a plug-in is created, for its fields
    public static Server loadingServer;
    public static File loadingFolder;
    private final FileConfiguration config = new FileConfiguration(new File(loadingFolder, "config.yml"));

    /**
     * Gives the last server to load any plug-in, not necessarily the one that created this.
     */
    public Server getServer() { return loadingServer; }

    public FileConfiguration getConfig() { return config; }

    public void saveConfig() { config.save(); }

    public void onEnable() { }

    public void onDisable() { }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
