/*
 * Tests drive the plugin through the stubbed server's console: run feeds its lines as standard
 * input to a fresh server and plugin and returns what they print. Before each test the update host
 * is set to local files and the config and downloaded jar are deleted. Within one test those files
 * carry over between runs.
 */
package org.belretec.spt;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	static final File CONFIG = new File("plugins/StopPortalTrap/config.yml"), DOWNLOAD = new File("plugins/update/StopPortalTrap.jar");

	@Before
	public void clean() {
		System.setProperty("spt.updater.host", "file:stubs/servermods");
		CONFIG.delete();
		DOWNLOAD.delete();
	}

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server.main(null);
		// Drops the section sign plus the one code character after it, which the colours print.
		return out.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	static String config() throws Exception { return new String(Files.readAllBytes(CONFIG.toPath())); }

	@Test
	public void commands() throws Exception {
		String out = run("join A 1 2 3", "A /spt", "/spt", "A /spt x", "A /spt setspawn");
		assertTrue(out.contains("[A] Plugin: StopPortalTrap\n"));
		assertTrue(out.endsWith("\n[SPT] Only in-game player's can execute this command!\n[A] Invalid command!\n"));
		// The config still holds the saved default spawn, so setspawn without the permission
		// changed nothing.
		assertEquals("World: world\nX: 0\nY: 64\nZ: 0\n", config());
		assertTrue(run("join A 1 2 3 stopportaltrap.command.setspawn", "A /spt setspawn").endsWith("[A] StopPortalTrap spawn set!\n"));
		// Saving dumps the whole map on one line, now with an auto-update key absent from the
		// default file.
		assertTrue(config().contains("World: world, X: 1, Y: 2, Z: 3, auto-update: true"));
	}

	@Test
	public void portalTrap() throws Exception {
		String[] lines = {"block 0 64 0 OBSIDIAN", "block 0 65 0 PORTAL", "block 0 66 0 PORTAL", "block 5 64 0 OBSIDIAN", "block 5 66 0 PORTAL",
				"join A 0 65 0", "quit A", "join B 5 65 0", "quit B", "join B 5 65 0", "join A 0 65 0"};
		String out = run(lines);
		// Split count minus one shows that "It seems" appears exactly once.
		assertEquals(1, out.split("It seems").length - 1);
		assertTrue(out.contains("[A] Y: 65\n"));
		assertTrue(out.endsWith("[A] at world 0 64 0\n"));
		Files.write(CONFIG.toPath(), "World: nether\nX: 1\nY: 2\nZ: 3".getBytes());
		assertTrue(run(lines).endsWith("[A] at nether 1 2 3\n"));
	}

	@Test
	public void update() throws Exception {
		String out = run("join A 0 0 0 stopportaltrap.admin.notifyupdate", "join B 0 0 0");
		assertTrue(out.contains("[A] Update available for StopPortalTrap v1.1, aBETA for CB 1.12 is available at:\n[A] file:stubs/servermods/v1.1\n"));
		assertFalse(out.contains("[B] Update"));
		// Delete succeeding proves the first run downloaded the jar.
		assertTrue(DOWNLOAD.delete());
		Files.write(CONFIG.toPath(), "auto-update: false".getBytes());
		run();
		assertFalse(DOWNLOAD.exists());
		// An unopenable host makes the check fail, yet the plugin must still answer /spt.
		System.setProperty("spt.updater.host", "file:none");
		out = run("join A 0 0 0 stopportaltrap.admin.notifyupdate", "A /spt");
		assertFalse(out.contains("Update"));
		assertTrue(out.contains("[A] Plugin: StopPortalTrap"));
	}
}
