// Stand-in for the game's Player: a living entity that a Henos without a target may pick.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    public Player(EntityType<?> type, Level level) { super(type, level); }
}
