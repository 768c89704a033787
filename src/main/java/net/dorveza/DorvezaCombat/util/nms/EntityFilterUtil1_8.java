/*
 * Streams chunk entities the same way as the 1_12 variant, but bound to v1_8_R3 server classes.
 * Unlike that variant, the stream is sequential, the class cache is static and shared by every
 * instance, and AI is read from the villager's handle.
 */
package net.dorveza.DorvezaCombat.util.nms;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.server.v1_8_R3.Chunk;
import net.minecraft.server.v1_8_R3.Entity;
import net.dorveza.DorvezaCombat.util.EntityFilterUtil;

import org.bukkit.craftbukkit.v1_8_R3.CraftChunk;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftVillager;
import org.bukkit.entity.Villager;

public class EntityFilterUtil1_8 extends EntityFilterUtil {

	public EntityFilterUtil1_8(){
		try {
			field = Chunk.class.getDeclaredField("entitySlices");
			field.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Static, unlike the 1_12 map, so its NMS-to-Bukkit class pairs outlive any one instance.
	 */
	private static Map<Class<? extends Entity>, Class<? extends org.bukkit.entity.Entity>> map = new ConcurrentHashMap<>();
	private Field field;

	@Override
	public <T extends org.bukkit.entity.Entity> Stream<T> getEntityInChunkByClass(org.bukkit.Chunk chunk, Class<T> clazz) {
		// The cast needs a v1_8_R3 CraftChunk; any other chunk type throws ClassCastException.
		net.minecraft.server.v1_8_R3.Chunk handle = ((CraftChunk) chunk).getHandle();
		List<Entity>[] entitySlices;
		try {
			entitySlices = (List<Entity>[]) field.get(handle);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

		// The lists are walked only when the caller consumes the stream, not during this call.
		return Arrays.stream(entitySlices).flatMap(Collection::stream)
				.filter( entity -> {
					final Class<? extends org.bukkit.entity.Entity> entityBukkitClazz = map.computeIfAbsent(entity.getClass(), c -> entity.getBukkitEntity().getClass());
					return clazz.isAssignableFrom(entityBukkitClazz);
				} )
				.map(entity -> (T) entity.getBukkitEntity());
	}

	public boolean hasAI(Villager villager) {
		// Returns the negation of the handle's ce() result.
		return !((CraftVillager) villager).getHandle().ce();
	}

}
