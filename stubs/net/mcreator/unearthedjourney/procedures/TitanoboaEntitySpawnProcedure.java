// Stand-in for the other mod's titanoboa spawn procedure: adds one neck segment at x, y, z.
package net.mcreator.unearthedjourney.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class TitanoboaEntitySpawnProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(world instanceof ServerLevel level)) return;
        Entity neck = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("unearthed_journey", "titanoboa_neck")).m_20615_(level);
        neck.m_7678_(x, y, z, 0f, 0f);
        level.m_7967_(neck);
    }
}
