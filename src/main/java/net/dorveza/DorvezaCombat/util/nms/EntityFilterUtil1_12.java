/*
 * Streams the Bukkit entities in a chunk that match a Bukkit type by reading the chunk's internal
 * entitySlices lists through reflection, and reads a villager's AI flag through CraftVillager. The
 * constructor resolves the field once, and each call flattens the lists and filters by wrapper
 * class, with map as a class cache.
 */
package net.dorveza.DorvezaCombat.util.nms;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.server.v1_12_R1.Chunk;
import net.minecraft.server.v1_12_R1.Entity;
import net.dorveza.DorvezaCombat.util.EntityFilterUtil;

import org.bukkit.craftbukkit.v1_12_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftVillager;
import org.bukkit.entity.Villager;

public class EntityFilterUtil1_12 extends EntityFilterUtil {
	private Map<Class<? extends Entity>, Class<? extends org.bukkit.entity.Entity>> map = new ConcurrentHashMap<>();
	private Field field;

	public EntityFilterUtil1_12(){
		try {
			field = Chunk.class.getDeclaredField("entitySlices");
			field.setAccessible(true);
		} catch (NoSuchFieldException e) {
			// A server whose Chunk lacks entitySlices fails here, when get() first builds this
			// instance.
			throw new RuntimeException(e);
		}
	}

	@Override
	public <T extends org.bukkit.entity.Entity> Stream<T> getEntityInChunkByClass(org.bukkit.Chunk chunk, Class<T> clazz) {
		net.minecraft.server.v1_12_R1.Chunk handle = ((CraftChunk) chunk).getHandle();

		List<Entity>[] entitySlices;
		try {
			entitySlices = (List<Entity>[]) field.get(handle);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

		return Arrays.stream(entitySlices).flatMap(Collection::stream)
				.filter( entity -> {
					// map stores the Bukkit wrapper class for each NMS class, so later entities of
					// that class skip getBukkitEntity in the filter. For example, with clazz
					// Villager, entities cached as CraftVillager pass.
					final Class<? extends org.bukkit.entity.Entity> entityBukkitClazz = map.computeIfAbsent(entity.getClass(), c -> entity.getBukkitEntity().getClass());
					return clazz.isAssignableFrom(entityBukkitClazz);
				} )
				.map(entity -> (T) entity.getBukkitEntity()).parallel();
	}

	public boolean hasAI(Villager villager) {
		return ((CraftVillager) villager).hasAI();
	}
}
