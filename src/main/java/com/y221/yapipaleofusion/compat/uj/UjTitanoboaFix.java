/*
 * Watches entities joining a server level and rebuilds the body of newly spawned titanoboa heads,
 * ignoring heads loaded from disk. A persistent-data flag ensures each head is handled once. The
 * work is deferred to the server's task queue, where it first finalizes the mob's spawn and then,
 * if still needed, calls the other mod's spawn procedure through reflection. Before and after each
 * step it looks for a neck within 16 blocks. Entity types and the reflected method are each
 * resolved once and cached.
 */
package com.y221.yapipaleofusion.compat.uj;

import com.y221.yapipaleofusion.YapiPaleofusion;

import java.lang.reflect.Method;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
        modid = "yapipaleofusion",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class UjTitanoboaFix {

    private static final ResourceLocation TITANOBOA_HEAD_ID =
            new ResourceLocation("unearthed_journey", "titanoboa_head");

    private static final ResourceLocation TITANOBOA_NECK_ID =
            new ResourceLocation("unearthed_journey", "titanoboa_neck");

    /**
     * Set on a head before the deferred task is queued, so a second join event for the same entity
     * schedules nothing.
     */
    private static final String BUILT_KEY = "ypf_titanoboa_built";

    private static EntityType<?> CACHED_HEAD = null;
    private static EntityType<?> CACHED_NECK = null;
    private static boolean typesCached = false;

    /**
     * Resolved at most once; after a failed lookup it stays null and the error is logged only that
     * one time.
     */
    private static Method CACHED_SPAWN_PROCEDURE = null;
    private static boolean spawnProcedureResolved = false;

    private static void resolveTypes() {
        if (typesCached) return;
        CACHED_HEAD = ForgeRegistries.ENTITY_TYPES.getValue(TITANOBOA_HEAD_ID);
        CACHED_NECK = ForgeRegistries.ENTITY_TYPES.getValue(TITANOBOA_NECK_ID);
        typesCached = true;
    }

    private static Method resolveSpawnProcedure() {
        if (spawnProcedureResolved) return CACHED_SPAWN_PROCEDURE;
        // Marked resolved before the lookup, so a failure is not retried on later spawns.
        spawnProcedureResolved = true;

        try {
            Class<?> proc = Class.forName(
                    "net.mcreator.unearthedjourney.procedures.TitanoboaEntitySpawnProcedure"
            );

            // The parameter types must match the target method exactly; any mismatch throws and
            // falls into the catch below.
            CACHED_SPAWN_PROCEDURE = proc.getMethod(
                    "execute",
                    LevelAccessor.class,
                    double.class,
                    double.class,
                    double.class,
                    Entity.class
            );
        } catch (Exception e) {
            YapiPaleofusion.LOGGER.error("Failed to resolve Titanoboa spawn procedure", e);
        }

        return CACHED_SPAWN_PROCEDURE;
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;

        // Skip entities loaded from save data — only fix live spawns
        if (event.loadedFromDisk()) return;

        resolveTypes();
        // Without the head type registered, no entity can match, so every join event stops here.
        if (CACHED_HEAD == null) return;

        Entity entity = event.getEntity();
        if (entity.m_6095_() != CACHED_HEAD) return;

        if (entity.getPersistentData().m_128471_(BUILT_KEY)) return;
        // Flagged before the deferred work runs, so the head counts as handled even if building
        // later fails.
        entity.getPersistentData().m_128379_(BUILT_KEY, true);

        // The work runs later on the server executor rather than inside the event, so the entity
        // may have been removed by then, which is why the checks at the start of the task come
        // first.
        event.getLevel().m_7654_().execute(() -> {
            try {
                if (!entity.m_6084_()) return;

                if (!(entity.m_9236_() instanceof ServerLevel level)) return;

                // A neck already nearby means the segments exist and nothing needs building.
                if (hasNeckNearby(entity)) return;

                if (entity instanceof Mob mob) {
                    DifficultyInstance difficulty =
                            level.m_6436_(entity.m_20183_());

                    // Finalizes the spawn as MOB_SUMMONED with no group data or tag; this may
                    // itself produce the neck, hence the check that follows.
                    mob.m_6518_(
                            level,
                            difficulty,
                            MobSpawnType.MOB_SUMMONED,
                            null,
                            null
                    );
                }

                if (hasNeckNearby(entity)) return;

                Method spawnProcedure = resolveSpawnProcedure();
                if (spawnProcedure != null) {
                    // A null receiver is passed because the method is looked up as static, and the
                    // head's own coordinates are given as the build position.
                    spawnProcedure.invoke(
                            null,
                            level,
                            entity.m_20185_(),
                            entity.m_20186_(),
                            entity.m_20189_(),
                            entity
                    );
                }

                // Only logs when no neck appears afterwards; there is no retry.
                if (!hasNeckNearby(entity)) {
                    YapiPaleofusion.LOGGER.warn(
                            "Titanoboa fix ran, but no neck segment appeared for entity {} at [{}, {}, {}]",
                            entity.m_20148_(),
                            entity.m_20185_(),
                            entity.m_20186_(),
                            entity.m_20189_()
                    );
                }

            } catch (Exception e) {
                // Catches reflection failures and any exception from finalizing, so none escapes
                // the queued task.
                YapiPaleofusion.LOGGER.error("Failed to build Titanoboa segments after incubator spawn", e);
            }
        });
    }

    /**
     * Searches the entity's box grown 16 blocks each way, not counting the entity itself, and
     * always returns false when the neck type is not registered.
     */
    private static boolean hasNeckNearby(Entity entity) {
        return !entity.m_9236_().m_6249_(
                entity,
                entity.m_20191_().m_82400_(16.0D),
                e -> CACHED_NECK != null
                        && e.m_6095_() == CACHED_NECK
                        && e.m_6084_()
        ).isEmpty();
    }
}
