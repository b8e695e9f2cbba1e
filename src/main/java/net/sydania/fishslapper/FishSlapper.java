/*
 * Turns a pufferfish in the main hand into a launcher: when a permitted player hits something
 * while holding one, the hit's damage is cancelled and the victim is thrown along the attacker's
 * view direction and upward. Player victims also hear a squish, get their fall distance reset and
 * receive config messages with %player% filled in. The commands slap and slapall apply the same
 * launch without a hit. Config defaults are saved at enable so the message keys can be read later.
 */
package net.sydania.fishslapper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public final class FishSlapper extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		getLogger().info("Fish Slapper Loaded");
		// The plugin registers itself as the listener, so onDamage receives hit events.
		getServer().getPluginManager().registerEvents(this, this);
		// Copies bundled default keys into the loaded config before saving, so the file on disk
		// gains any missing message entries.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@Override
	public void onDisable() {
		getLogger().info("Fish Slapper Unloaded");
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		// Only player-versus-player hits take this branch; every other pairing falls to the else
		// branch.
		if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
			Player Madpersonwithfish = (Player) event.getDamager();
			Player Playerhit = (Player) event.getEntity();
			// If either permission is missing, the else branch is not reached, so the hit lands as
			// ordinary damage.
			if (Madpersonwithfish.hasPermission("FishSlapper.icanslapyou") && Playerhit.hasPermission("FishSlapper.icanbeslapped")) {
				if (Madpersonwithfish.getInventory().getItemInMainHand().getType() == Material.PUFFERFISH) {
					event.setCancelled(true);
					Playerhit.setVelocity(Madpersonwithfish.getLocation().getDirection().multiply(7.0));
					// Replaces only the vertical part of the velocity. For example, a horizontal
					// view direction (0, 0, 1) gives (0, 0, 7), which becomes (0, 10, 7).
					Playerhit.setVelocity(new Vector(Playerhit.getVelocity().getX(), 10.0, Playerhit.getVelocity().getZ()));
					// Volume 100 and pitch 10 are passed as given; the attacker hears the same
					// sound at the victim's spot.
					Playerhit.playSound(Playerhit.getLocation(), Sound.ENTITY_SLIME_SQUISH, 100, 10);
					Madpersonwithfish.playSound(Playerhit.getLocation(), Sound.ENTITY_SLIME_SQUISH, 100, 10);
					// Negative fall distance keeps the launched player from taking fall damage
					Playerhit.setFallDistance(-100);
					Playerhit.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SlappedMessage").replaceAll("%player%", Madpersonwithfish.getName())));
					Madpersonwithfish.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SlapMessage").replaceAll("%player%", Playerhit.getName())));
				}
			}
		} 
		else {
			if (event.getEntity() instanceof Entity && event.getDamager() instanceof Player) {
				Player Madpersonwithfish = (Player) event.getDamager();
				Entity MobHit = event.getEntity();
				if (Madpersonwithfish.hasPermission("FishSlapper.icanslapyou")) {
					if (Madpersonwithfish.getInventory().getItemInMainHand().getType() == Material.PUFFERFISH) {
						event.setCancelled(true);
						// Non-player victims need only the attacker's permission. They get a
						// smaller lift of 3.1, no messages and no fall-distance reset.
						MobHit.setVelocity(Madpersonwithfish.getLocation().getDirection().multiply(7.0));
						MobHit.setVelocity(new Vector(MobHit.getVelocity().getX(), 3.1, MobHit.getVelocity().getZ()));
						Madpersonwithfish.playSound(MobHit.getLocation(), Sound.ENTITY_SLIME_SQUISH, 100, 10);
					}
				}
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("slap")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("fishslapper.slapcommand")) {
					if (args.length < 1) {
						player.sendMessage(ChatColor.AQUA + "Invalid Syntax. /Slap (player)");
						return true;
					}
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if (target == null) {
						player.sendMessage(ChatColor.AQUA + args[0] + " is not online!");
						return true;
					}
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SlapCommandWorked").replaceAll("%player%", target.getName())));
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SlapCommand").replaceAll("%player%", player.getName())));
					// Unlike a hit, the command launches the target along the target's own view
					// direction, not the sender's.
					target.setVelocity(target.getLocation().getDirection().multiply(7.0));
					target.setVelocity(new Vector(target.getVelocity().getX(), 10.0, target.getVelocity().getZ()));
					target.playSound(target.getLocation(), Sound.ENTITY_SLIME_SQUISH, 100, 10);
					target.setFallDistance(-100);
				}
				else {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoPerms")));
				}
			}
		}
		if (cmd.getName().equalsIgnoreCase("slap")) {
			// Console use has no permission check, and the command also runs with no player behind
			// it.
			if (sender instanceof ConsoleCommandSender) {
				if (args.length < 1) {
					getLogger().info("Invalid Syntax. /Slap (player)");
					return true;
				}
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if (target == null) {
					getLogger().info(args[0] + " is not online!");
					return true;
				}
				getLogger().info(args[0] + " was slapped!");
				// This message gets no %player% substitution, because no sending player exists.
				target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SlapCommandConsole")));
				target.setVelocity(target.getLocation().getDirection().multiply(7.0));
				target.setVelocity(new Vector(target.getVelocity().getX(), 10.0, target.getVelocity().getZ()));
				target.playSound(target.getLocation(), Sound.ENTITY_SLIME_SQUISH, 100, 10);
				target.setFallDistance(-100);
			}
		}

		if (cmd.getName().equalsIgnoreCase("slapall")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("fishslapper.slapall")) {
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ServerSlap").replaceAll("%player%", player.getName())));
					// The online-player list includes the sender, so the sender is launched too.
					for (Player all : getServer().getOnlinePlayers()) {
						all.setVelocity(all.getLocation().getDirection().multiply(7.0));
						all.setVelocity(new Vector(all.getVelocity().getX(), 10.0, all.getVelocity().getZ()));
						all.playSound(all.getLocation(), Sound.ENTITY_SLIME_SQUISH, 100, 10);
						all.setFallDistance(-100);
					}
				}
				else {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoPerms")));
				}
			}
		}
		// Every path returns true, so Bukkit never shows the command's usage text.
		return true;
	}
}
