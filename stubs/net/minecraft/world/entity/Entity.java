// Stand-in for the game's Entity: only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {

    public int f_19797_;
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public CompoundTag getPersistentData() { return persistentData; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public UUID m_20148_() { return uuid; }
    /**
     * Every entity gets a 1 by 1 by 1 box; the game sizes it from the entity type.
     */
    public AABB m_20191_() { return new AABB(x - 0.5, y, z - 0.5, x + 0.5, y + 1, z + 0.5); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public boolean m_6084_() { return true; }

    /**
     * Rotations are ignored.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
