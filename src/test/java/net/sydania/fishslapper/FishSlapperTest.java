/*
 * Drives the FishSlapper plugin end to end through the Bukkit stub's console loop and checks what
 * it prints. Each test builds console input from four fixed join lines plus its own commands, runs
 * Bukkit.main on that input, and then either compares the whole captured output or looks for
 * expected fragments in it. The four players differ in held item, facing and permissions, so each
 * hit or command takes a different branch of the plugin.
 */
package net.sydania.fishslapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.junit.Test;

public class FishSlapperTest {
	/**
	 * A may slap by hit and by command and may slap everyone; B (facing yaw 90) and C may be
	 * slapped; D may slap but holds AIR. System.out points at a buffer only during the run and is
	 * restored before the text is returned.
	 */
	private static String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setIn(new ByteArrayInputStream(("join A 0 PUFFERFISH FishSlapper.icanslapyou fishslapper.slapcommand fishslapper.slapall\n"
				+ "join B 90 AIR FishSlapper.icanbeslapped\njoin C 0 PUFFERFISH FishSlapper.icanbeslapped\njoin D 0 AIR FishSlapper.icanslapyou\n" + lines).getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(null);
		System.setOut(console);
		return out.toString("UTF-8");
	}

	private static void assertShows(String lines, String... shown) throws Exception {
		String out = run(lines);
		for (String line : shown) {
			assertTrue(line, out.contains(line));
		}
	}

	@Test
	public void load() throws Exception {
		Path file = Path.of("plugins/FishSlapper/config.yml");
		run("");
		// The first run must create the plugin folder, since writeString fails without it. The
		// saved NoPerms value must then override the jar default, and the next run must write
		// missing defaults such as SlapCommandConsole back into the file.
		Files.writeString(file, "NoPerms: Nope");
		assertShows("B slapall", "[B] Nope");
		assertTrue(Files.readString(file).contains("SlapCommandConsole"));
		Files.delete(file);
	}

	@Test
	public void pufferfishSlap() throws Exception {
		// A faces yaw 0, so its direction (-sin 0, 0, cos 0) times 7 gives (-0.0, 0.0, 7.0). Hits
		// by C (no icanslapyou), on D (no icanbeslapped) and by D (holding AIR) are not cancelled
		// and print plain damage.
		assertEquals("B moves at (-0.0, 0.0, 7.0)\nB moves at (-0.0, 10.0, 7.0)\nB hears ENTITY_SLIME_SQUISH\nA hears ENTITY_SLIME_SQUISH\nB fall distance -100.0\n"
				+ "[B] §6A slapped you!\n[A] §6You slapped B!\nZombie moves at (-0.0, 0.0, 7.0)\nZombie moves at (-0.0, 3.1, 7.0)\nA hears ENTITY_SLIME_SQUISH\n"
				+ "B takes damage\nD takes damage\nC takes damage\nZombie takes damage\nCow takes damage\n",
				run("hit A B\nhit A Zombie\nhit C B\nhit A D\nhit D C\nhit C Zombie\nhit D Cow"));
	}

	@Test
	public void slapCommand() throws Exception {
		// B faces yaw 90, so (-sin 90, 0, cos 90) times 7 gives (-7.0, 0.0, 0.0) before the upward
		// push. In "slap C" the first word is not a player, so the console sends it with C as the
		// argument.
		assertShows("A slap B\nA slap\nA slap E\nB slap A\nslap C", "[A] §6Slapped B!", "[B] §6A slapped you!", "B moves at (-7.0, 10.0, 0.0)",
				"Invalid Syntax", "E is not online!", "[B] §cNo permission.", "[C] §6Slapped!");
	}

	@Test
	public void slapAll() throws Exception {
		// A is slapped by its own slapall, pushed along its yaw-0 facing.
		assertShows("A slapall\nB slapall", "[D] §6A slapped all!", "A moves at (-0.0, 10.0, 7.0)", "[B] §cNo permission.");
	}
}
