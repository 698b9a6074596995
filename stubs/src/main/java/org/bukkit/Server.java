// Stand-in for the Minecraft server: it loads plugins/, then a player types at the console.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface, this is a class: each load enables one plug-in
 * from a class loader, and line treats console text as the player's commands.
 */
public class Server {
    private final File pluginsFolder;
    private final Player player;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    // each "/name" and "/alias", with its plug-in and command
    private final Map<String, Map.Entry<JavaPlugin, Command>> commands = new HashMap<>();

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        player = new Player(out);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin.loadingServer = this;
        JavaPlugin.loadingFolder = new File(pluginsFolder, (String) description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugins.add(plugin);
        Map<String, Map<String, List<String>>> declared = (Map) description.get("commands");
        for (String name : declared.keySet()) {
            Map.Entry<JavaPlugin, Command> entry = Map.entry(plugin, new Command(name));
            commands.put("/" + name, entry);
            declared.get(name).getOrDefault("aliases", List.of()).forEach(alias -> commands.put("/" + alias, entry));
        }
        plugin.onEnable();
    }

    public void line(String line) {
        try {
            String[] words = line.split(" ");
            Map.Entry<JavaPlugin, Command> entry = commands.get(words[0]);
            if (entry != null) {
                // The boolean returned by onCommand is ignored here, unlike Bukkit, which sends
                // the command's usage message when it is false.
                entry.getKey().onCommand(player, entry.getValue(), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
            } else if (words[0].equals("click")) {
                click(Integer.parseInt(words[1]));
            } else {
                player.sendMessage("Unknown command");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InventoryClickEvent click(int slot) throws ReflectiveOperationException {
        InventoryClickEvent event = new InventoryClickEvent(player, slot);
        pluginManager.callEvent(event);
        return event;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[]{ jar.toURI().toURL() }, Server.class.getClassLoader()));
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.line(in.nextLine());
        }
        server.plugins.forEach(JavaPlugin::onDisable);
    }
}
