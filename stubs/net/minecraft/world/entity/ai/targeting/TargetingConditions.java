// Stand-in for the game's TargetingConditions: a target is any other living entity.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {

    public static TargetingConditions m_148352_() { return new TargetingConditions(); }

    public boolean test(LivingEntity source, LivingEntity target) { return target != source && target.m_6084_(); }
}
