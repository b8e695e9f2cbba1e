// Stand-in for Bukkit's Player: an online player with permissions and an item in hand.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	private final Material item;
	private final List<String> permissions;

	public Player(String name, float yaw, Material item, List<String> permissions) {
		super(name, yaw);
		this.item = item;
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) {
		// Only names given at join count; unlike Bukkit, plugin.yml permission defaults and op
		// status grant nothing.
		return permissions.stream().anyMatch(permission::equalsIgnoreCase);
	}

	public Inventory getInventory() {
		return new Inventory(new ItemStack(item));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(getName() + " hears " + sound);
	}

	public void setFallDistance(float distance) {
		System.out.println(getName() + " fall distance " + distance);
	}

	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	public record Inventory(ItemStack getItemInMainHand) {
	}

	public record ItemStack(Material getType) {
	}
}
