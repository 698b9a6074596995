/*
 * Bukkit plugin that runs Python files from a configured folder on the server machine. On enable
 * it writes the folder path, or a notWindows flag on other systems, into the config and then
 * builds one PyProgram, which scans the folder. The /python command shows help, lists files or
 * starts one with the python executable. The /gui command opens a chest menu of the files, and
 * MenuHandler routes clicks in that menu to the static launch. launch relies on the static
 * userPath set by the PyProgram constructor.
 */
package xyz.evtetec.pychest;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

// works only on windows!!!
public final class PyChest extends JavaPlugin {
    FileConfiguration config = getConfig();
    PyProgram py;
    @Override
    public void onEnable() {
        // MenuHandler must be registered for menu clicks to launch programs.
        getServer().getPluginManager().registerEvents(new MenuHandler(), this);
        System.out.println("PyChest Enabled");

        // saving in config path
        boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
        if (isWindows) {
            // An existing userPath is left as it is; the default is built only when none is set.
            if (config.getString("userPath") == null) {
                String pathUser = System.getProperty("user.home");
                config.addDefault("userPath", pathUser + "\\Documents\\GitHub\\MinecraftCode\\");
            }
        }
        else {
            config.addDefault("notWindows", true);
        }

        // copyDefaults merges the added default into the live config so saveConfig writes it to
        // disk and PyProgram below can read it.
        config.options().copyDefaults(true);
        saveConfig();

        py = new PyProgram(config);
    }

    @Override
    public void onDisable() { System.out.println("PyChest Disabled"); }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Commands do nothing when notWindows is set or the sender is not a player, yet true is
        // still returned so no usage message appears.
        if (!config.getBoolean("notWindows") && sender instanceof Player player) {
            if (command.getName().equals("python")) {
                if (args.length == 0) {
                    // A bare /python shows the help text.
                    args = new String[]{ "h" };
                }
                py.main(player, args);
            }
            else if (command.getName().equals("gui")) {
                py.gui(player);
            }
        }
        return true;
    }

    // checking folder
    static class PyProgram {
        public File[] listOfFiles = null;
        public File path;
        private static String userPath;
        public FileConfiguration config;
        /**
         * Each early return leaves path or listOfFiles null; list and gui check path before
         * reading the folder.
         */
        public PyProgram(FileConfiguration config) {
            this.config = config;
            String uPath = config.getString("userPath");
            if (uPath == null) {
                System.out.println("ERROR!! No path in config file ");
                return;
            }
            userPath = uPath;

            File path = new File(userPath);

            if (!path.exists()) {
                System.out.println("ERROR!! The folder " + userPath + "does not exist");
                return;
            }
            this.path = path;

            File[] listOfFiles = path.listFiles();

            if (listOfFiles == null) {
                System.out.println("Folder is empty");
                return;
            }
            this.listOfFiles = listOfFiles;
        }

        public void main(Player player, String[] args) {
            switch (args[0]) {
                case "help":
                case "h":
                    player.sendMessage(
                            ChatColor.GREEN + "/python" + ChatColor.DARK_GREEN + " programName" + ChatColor.WHITE + " -- to launch program\n" +
                                    ChatColor.GREEN + "/python" + ChatColor.DARK_GREEN + " help (or h)" + ChatColor.WHITE + " -- to show help\n" +
                                    ChatColor.GREEN + "/python" + ChatColor.DARK_GREEN + " list (or l)" + ChatColor.WHITE + " -- to show all python program in folder\n" +
                                    "You can also use " + ChatColor.GREEN + " /p  " + ChatColor.WHITE + " or " + ChatColor.GREEN + " /py  " + ChatColor.WHITE + " instead of " + ChatColor.GREEN + "/python\n");
                    break;
                case "list":
                case "l":
                    // The folder is read again here so files added after startup appear.
                    this.listOfFiles = path == null ? null : path.listFiles();
                    if (listOfFiles == null) {
                        player.sendMessage("Cannot read " + userPath);
                        break;
                    }
                    player.sendMessage("Files from " + userPath);
                    for (File f : this.listOfFiles) {
                        // contains matches .py anywhere in the name, so a name like x.py.bak is
                        // listed too.
                        if (f.isFile() && f.getName().contains(".py")) {
                            player.sendMessage(ChatColor.BLUE + f.getName());
                        }
                    }
                    break;
                default:
                    // Any other argument is a program name without extension: /python test starts
                    // test.py.
                    launch(player, args[0] + ".py");
                    break;
            }
        }
        public static void launch(Player player, String programName) {
            // userPath is joined without a separator, so it has to end with one, as the Windows
            // default does.
            final String fullName = userPath + programName;
            final File filePath = new File(fullName);
            try {
                if (!filePath.getCanonicalFile().toPath().startsWith(new File(userPath).getCanonicalFile().toPath())) {
                    player.sendMessage("File not exist");
                    return;
                }
            } catch (final IOException e) {
                e.printStackTrace();
                return;
            }
            if (!filePath.exists()) {
                player.sendMessage("File not exist");
                return;
            }
            // start returns at once; the script runs on its own and its output is not read here.
            final ProcessBuilder builder = new ProcessBuilder("python", fullName);
            try { builder.start(); } catch (final IOException e) { e.printStackTrace(); }
        }

        public void gui(Player player) {
            this.listOfFiles = path == null ? null : path.listFiles();
            if (listOfFiles == null) {
                player.sendMessage("Cannot read " + userPath);
                return;
            }
            // The count includes directories and non-.py files, so it can exceed the number of
            // items actually added.
            int amountOfPrograms = listOfFiles.length;
            if (amountOfPrograms <= 54) {
                // one spare row, capped at the largest chest size
                int slots = Math.min((amountOfPrograms / 9 + 1) * 9, 54);
                Inventory gui = Bukkit.createInventory(player, slots, "Programs");

                // adding all files
                for (File f : this.listOfFiles) {
                    if (f.isFile() && f.getName().contains(".py")) {
                        // paper means file
                        final ItemStack item = new ItemStack(Material.PAPER, 1);
                        final ItemMeta itemMeta = item.getItemMeta();
                        assert itemMeta != null;
                        // The display name is the file name that MenuHandler passes to launch.
                        itemMeta.setDisplayName(f.getName());
                        item.setItemMeta(itemMeta);
                        gui.addItem(item);
                    }
                }
                // open for player
                player.openInventory(gui);
            } else {
                player.sendMessage("To many programs - 54 MAX");
            }
        }
    }

}
