// The start: plays the game's part on the stand-ins (loads the mod, builds a small world, ticks it) and prints what the mod did.
package example;

import com.y221.yapipaleofusion.YapiPaleofusion;
import com.y221.yapipaleofusion.compat.pf.GenossusSentinelController;
import com.y221.yapipaleofusion.compat.uj.UjTitanoboaFix;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class ExampleGame {

    public static final EntityType<Mob> HENOS = new EntityType<>(Mob::new), LAND = new EntityType<>(Mob::new),
            CAVE = new EntityType<>(Mob::new), HEAD = new EntityType<>(Mob::new), NECK = new EntityType<>(Mob::new);
    public static final EntityType<Player> TARGET = new EntityType<>(Player::new);

    // Loads the mod as Forge would; the game does this once a run.
    public static void load(boolean pfPresent) {
        new YapiPaleofusion();
        MinecraftForge.EVENT_BUS.register(GenossusSentinelController.class);
        MinecraftForge.EVENT_BUS.register(UjTitanoboaFix.class);
        if (pfPresent) ModList.get().mods.add("prehistoricfauna");
        ModList.get().mods.add("unearthed_journey");
        // Entity types of both other mods are registered even when pfPresent is false, unlike a
        // real game, where a mod that is not loaded adds no entries to the registry; here only the
        // ModList entry tells the two cases apart.
        IForgeRegistry<EntityType<?>> types = ForgeRegistries.ENTITY_TYPES;
        types.register(new ResourceLocation("prehistoricfauna", "henos"), HENOS);
        types.register(new ResourceLocation("prehistoricfauna", "land_sentinel"), LAND);
        types.register(new ResourceLocation("prehistoricfauna", "cave_sentinel"), CAVE);
        types.register(new ResourceLocation("unearthed_journey", "titanoboa_head"), HEAD);
        types.register(new ResourceLocation("unearthed_journey", "titanoboa_neck"), NECK);
    }

    public static ServerLevel world() {
        ServerLevel level = new ServerLevel(new MinecraftServer());
        floor(level);
        return level;
    }

    // Stone at y 63 from -8 to 8 around the spawn, so entities stand at y 64.
    public static void floor(ServerLevel level) {
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, 63, z));
        }
    }

    public static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, 64, z, 0f, 0f);
        level.m_7967_(entity);
        return entity;
    }

    // A Henos with 200 health at the spawn and, as its own AI would pick, a player target 4 blocks off.
    public static Mob henos(ServerLevel level, boolean withTarget) {
        Mob henos = spawn(level, HENOS, 0, 0);
        henos.maxHealth = henos.health = 200;
        if (withTarget) henos.m_6710_(spawn(level, TARGET, 4, 0));
        return henos;
    }

    public static void ticks(ServerLevel level, int count) {
        for (int i = 0; i < count; i++) level.m_7654_().tick();
    }

    public static List<Mob> mobs(ServerLevel level, EntityType<?>... types) {
        return level.entities.stream().filter(e -> List.of(types).contains(e.m_6095_())).map(Mob.class::cast).toList();
    }

    public static void main(String[] args) {
        load(true);
        ServerLevel level = world();
        Mob henos = henos(level, true);
        for (String health : args) {
            henos.health = Float.parseFloat(health);
            ticks(level, 20);
            long onTarget = mobs(level, LAND, CAVE).stream().filter(m -> m.m_5448_() == henos.m_5448_()).count();
            System.out.printf("Henos at %s/200 health: %d land / %d cave sentinels, %d on the target%n",
                    health, mobs(level, LAND).size(), mobs(level, CAVE).size(), onTarget);
        }
        Mob head = spawn(level, HEAD, 0, 0);
        ticks(level, 1);
        int necks = level.m_6249_(head, head.m_20191_().m_82400_(16), e -> e.m_6095_() == NECK).size();
        System.out.printf("Titanoboa head: %d neck segment(s) within 16 blocks%n", necks);
    }
}
