// Stand-in for the game's CompoundTag: a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {

    private final Map<String, Object> map = new HashMap<>();

    public boolean m_128471_(String key) { return Boolean.TRUE.equals(map.get(key)); }
    public void m_128379_(String key, boolean value) { map.put(key, value); }
    public void m_128362_(String key, UUID value) { map.put(key, value); }
    public boolean m_128403_(String key) { return map.get(key) instanceof UUID; }
    /**
     * A missing key gives null here; the game's tag throws.
     */
    public UUID m_128342_(String key) { return (UUID) map.get(key); }
}
