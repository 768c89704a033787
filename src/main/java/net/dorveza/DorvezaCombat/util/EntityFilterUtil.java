/*
 * Picks, once, a server-version-specific way to stream a chunk's entities of a given Bukkit type
 * and to tell whether a villager has AI, keyed on the server class's package name. get() stores
 * the choice in instance and returns it on later calls.
 */
package net.dorveza.DorvezaCombat.util;

import java.util.Arrays;
import java.util.stream.Stream;

import net.dorveza.DorvezaCombat.util.nms.EntityFilterUtil1_12;
import net.dorveza.DorvezaCombat.util.nms.EntityFilterUtil1_8;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;

public abstract class EntityFilterUtil {

	public static EntityFilterUtil instance;

	public static EntityFilterUtil get() {
		if (instance == null) {
			// A name such as org.bukkit.craftbukkit.v1_12_R1 contains 1_12 and selects
			// EntityFilterUtil1_12.
			String name = Bukkit.getServer().getClass().getPackage().getName();
			if (name.contains("1_8")) {
				instance = new EntityFilterUtil1_8();
			} else if (name.contains("1_12")) {
				instance = new EntityFilterUtil1_12();
			} else {
				// Other versions fall back to filtering chunk.getEntities() with isInstance and
				// report every villager as having AI.
				instance = new EntityFilterUtil() {
					@Override
					public <T extends Entity> Stream<T> getEntityInChunkByClass(Chunk chunk, Class<T> clazz) {
						return Arrays.stream(chunk.getEntities()).filter(clazz::isInstance).map(e -> (T) e);
					}

					public boolean hasAI(Villager villager) {
						return true;
					}

				};
			}
		}

		return instance;
	}


	public abstract boolean hasAI(Villager villager);

	public abstract <T extends Entity> Stream<T> getEntityInChunkByClass(Chunk chunk, Class<T> clazz);

}
