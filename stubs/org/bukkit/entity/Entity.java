// Stand-in for Bukkit's Entity: a player or mob.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Entity {
	private final String name;
	private final float yaw;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(String name, float yaw) {
		this.name = name;
		this.yaw = yaw;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return new Location(yaw);
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		System.out.printf("%s moves at (%.1f, %.1f, %.1f)%n", name, velocity.getX(), velocity.getY(), velocity.getZ());
	}

	/** Only its facing, level: yaw 0 faces +z, 90 faces -x. */
	public record Location(float yaw) {
		public Vector getDirection() {
			double radians = Math.toRadians(yaw);
			return new Vector(-Math.sin(radians), 0, Math.cos(radians));
		}
	}
}
