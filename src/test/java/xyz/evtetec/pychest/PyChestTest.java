/*
 * Drives the PyChest plug-in end to end through the stub server. start writes a config.yml and
 * enables the plug-in over a temporary plugins folder, and send types one console line and returns
 * only what the player was sent for it. programs fills a folder with Python scripts that leave a
 * .ran file beside themselves when run, and waitFor polls for that file because it may appear
 * after the command returns. The tests cover the config saved on enable, help and list text,
 * launching by name or by menu click, and the refusals for missing, outside and too many files.
 */
package xyz.evtetec.pychest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class PyChestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    // enables the plug-in with tmp as plugins/; gives config.yml then
    private Map<String, Object> start(String config) throws Exception {
        // The folder must be named as in plugin.yml, since Server.load builds the plug-in's data
        // folder from that name.
        File file = new File(tmp.getRoot(), "PyChest/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
        server = new Server(tmp.getRoot(), new PrintStream(out, true));
        server.load(getClass().getClassLoader());
        // Read back after onEnable, so the map holds what the plug-in saved rather than what was
        // written.
        return new Yaml().load(Files.readString(file.toPath()));
    }

    // programs that write <file>.ran when run
    private File programs(String... names) throws Exception {
        File folder = tmp.newFolder("programs");
        for (String name : names) {
            // Each script creates its own path plus .ran, so a name such as ../outside.py lands
            // beside the folder, not in it.
            Files.writeString(new File(folder, name).toPath(), "open(__file__ + '.ran', 'w').close()");
        }
        start("notWindows: false\nuserPath: " + folder + "/\n");
        return folder;
    }

    private String send(String line) {
        out.reset();
        server.line(line);
        return out.toString();
    }

    private static void waitFor(File file) throws InterruptedException {
        // At most 100 polls 100 ms apart, so about ten seconds before the assertion fails.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(file.exists());
    }

    @Test
    public void enable() throws Exception {
        assertEquals(Map.of("notWindows", true), start(""));
        assertEquals("", send("/python") + send("/gui"));
        String osName = System.getProperty("os.name");
        // Faking Windows makes the plug-in fill in a userPath under the home folder; os.name is
        // restored before the assertion so a failure leaves it unchanged.
        System.setProperty("os.name", "Windows 10");
        Map<String, Object> config = start("{}");
        System.setProperty("os.name", osName);
        assertEquals(Map.of("userPath", System.getProperty("user.home") + "\\Documents\\GitHub\\MinecraftCode\\"), config);
    }

    @Test
    public void help() throws Exception {
        start("notWindows: false");
        String help = send("/python");
        assertTrue(help.contains("help (or h)"));
        for (String line : new String[]{ "/python help", "/python h", "/p", "/py" }) {
            assertEquals(help, send(line));
        }
        // the console is no player
        new PyChest().onCommand(message -> { }, new Command("python"), "python", new String[0]);
    }

    @Test
    public void list() throws Exception {
        File folder = programs("a.py", "notes.txt");
        String files = "Files from " + folder + "/\n\u00a79a.py\n";
        assertEquals(files, send("/python list"));
        assertEquals(files, send("/python l"));
        start("notWindows: false\nuserPath: none/");
        assertEquals("Cannot read none/\nCannot read none/\n", send("/python l") + send("/gui"));
    }

    @Test
    public void launch() throws Exception {
        File folder = programs("a.py", "../outside.py");
        assertEquals("File not exist\nFile not exist\n", send("/python missing") + send("/python ../outside"));
        assertEquals("", send("/python a"));
        waitFor(new File(folder, "a.py.ran"));
        assertFalse(new File(tmp.getRoot(), "outside.py.ran").exists());
    }

    @Test
    public void menu() throws Exception {
        File folder = programs("a.py", "notes.txt");
        assertEquals("Menu Programs, 9 slots | 0: a.py\n", send("/gui"));
        // a.py and notes.txt plus 53 more files make 55 entries, so the limit must count files
        // other than .py ones.
        for (int i = 0; i < 53; i++) {
            new File(folder, i + ".txt").createNewFile();
        }
        assertEquals("To many programs - 54 MAX\n", send("/gui"));
    }

    @Test
    public void click() throws Exception {
        File folder = programs("a.py");
        send("/gui");
        // A click on the empty slot must not throw, since a handler exception would come back
        // wrapped by reflection and fail the test.
        server.click(1);
        out.reset();
        assertTrue(server.click(0).isCancelled());
        assertEquals("try to launch a.py\nMenu closed\n", out.toString());
        waitFor(new File(folder, "a.py.ran"));
    }
}
