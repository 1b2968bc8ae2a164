// Stand-in for the game's LivingEntity: alive while its health is above zero.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    public float health = 20, maxHealth = 20;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float m_21223_() { return health; }
    public float m_21233_() { return maxHealth; }
    @Override public boolean m_6084_() { return health > 0; }
}
