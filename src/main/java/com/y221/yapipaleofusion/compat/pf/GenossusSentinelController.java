/*
 * Runs on every living-entity tick on the server and turns entities of the henos type into a
 * health-phased summoner. Every TICK_INTERVAL steps it picks a target and works out health as a
 * percentage of max. It then fires each of four threshold waves once, recording each in the boss's
 * persistent data. spawnWave calls spawnOne per sentinel, which finds footing through
 * findSpawnPos, tags the mob with the boss and target UUIDs, and aims it. reinforceAggro then
 * re-aims tagged sentinels nearby at that same target. Entity types come from the Forge registry
 * once and stay cached in static fields.
 */
package com.y221.yapipaleofusion.compat.pf;

import com.y221.yapipaleofusion.YapiPaleofusion;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "yapipaleofusion")
public class GenossusSentinelController {

    private static final String PF = "prehistoricfauna";

    private static final ResourceLocation HENOS_ID  = new ResourceLocation(PF, "henos");
    private static final ResourceLocation LAND_ID   = new ResourceLocation(PF, "land_sentinel");
    private static final ResourceLocation CAVE_ID   = new ResourceLocation(PF, "cave_sentinel");

    /**
     * Filled by resolveTypes on first use. A null here means the id was not registered at that
     * moment, and because typesCached is set anyway it is never looked up again.
     */
    private static EntityType<?> CACHED_HENOS = null;
    private static EntityType<?> CACHED_LAND  = null;
    private static EntityType<?> CACHED_CAVE  = null;
    private static boolean typesCached = false;

    /**
     * One flag per health phase in the boss's persistent data; once a flag is true, that phase's
     * wave never fires again for this entity.
     */
    private static final String KEY_PHASE70 = "pf_phase70";
    private static final String KEY_PHASE45 = "pf_phase45";
    private static final String KEY_PHASE15 = "pf_phase15";
    private static final String KEY_PHASE3  = "pf_phase3";

    // Links a spawned sentinel back to its owning Henos + that Henos' target.
    // Only this pair is reinforced. If Henos retargets, old sentinels stop joining
    // the fight.
    private static final String KEY_OWNER_HENOS = "pf_owner_henos";
    private static final String KEY_OWNER_TARGET = "pf_owner_target";

    /**
     * TICK_INTERVAL gates how often the boss logic runs. The two radii grow the boss bounding box
     * for the sentinel and player searches, SPAWN_RADIUS bounds the random column offsets, and
     * SPAWN_ATTEMPTS caps the tries in findSpawnPos.
     */
    private static final int TICK_INTERVAL = 20;
    private static final int REINFORCE_RADIUS = 48;
    private static final int TARGET_RADIUS = 40;
    private static final int SPAWN_RADIUS = 6;
    private static final int SPAWN_ATTEMPTS = 30;

    private static void resolveTypes() {
        // typesCached is set even when lookups return null, so a missing entry stays null instead
        // of being retried on every tick.
        if (typesCached) return;
        CACHED_HENOS = ForgeRegistries.ENTITY_TYPES.getValue(HENOS_ID);
        CACHED_LAND  = ForgeRegistries.ENTITY_TYPES.getValue(LAND_ID);
        CACHED_CAVE  = ForgeRegistries.ENTITY_TYPES.getValue(CAVE_ID);
        typesCached = true;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side ticks leave here; the bound level is needed for spawning and entity
        // searches.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        resolveTypes();
        // resolveTypes must run before this comparison, and isSentinel later depends on the same
        // cache being filled.
        if (CACHED_HENOS == null || entity.m_6095_() != CACHED_HENOS) return;
        // Proceeds only when f_19797_ is a multiple of TICK_INTERVAL, so with 20 the rest runs at
        // values 0, 20, 40 and so on.
        if (entity.f_19797_ % TICK_INTERVAL != 0) return;
        if (!PfCompat.isLoaded()) return;

        LivingEntity target = findTarget(entity);
        // With no target there are no waves and no reinforcement, and no phase flag is set, so a
        // threshold crossed while idle fires on the first step that finds a target.
        if (target == null) return;

        CompoundTag nbt = entity.getPersistentData();
        float maxHp = entity.m_21233_();
        // Guards the division below against zero or negative max health.
        if (maxHp <= 0) return;
        // For example, 140 of 200 gives 70.0, which already satisfies the first threshold.
        float pct = (entity.m_21223_() / maxHp) * 100f;

        // The checks are separate ifs, not else-if, so a drop from 80% to 10% between steps fires
        // three waves in one call: 2 cave, then 1 land and 1 cave, then 2 land sentinels. Each
        // flag is set before spawning, so a wave whose spawns fail is not repeated.
        if (pct <= 70f && !nbt.m_128471_(KEY_PHASE70)) { nbt.m_128379_(KEY_PHASE70, true); spawnWave(level, entity, target, 0, 2); }
        if (pct <= 45f && !nbt.m_128471_(KEY_PHASE45)) { nbt.m_128379_(KEY_PHASE45, true); spawnWave(level, entity, target, 1, 1); }
        if (pct <= 15f && !nbt.m_128471_(KEY_PHASE15)) { nbt.m_128379_(KEY_PHASE15, true); spawnWave(level, entity, target, 2, 0); }
        if (pct <= 3f  && !nbt.m_128471_(KEY_PHASE3))  { nbt.m_128379_(KEY_PHASE3, true);  spawnWave(level, entity, target, 2, 2); }

        // Only reinforce when Henos is actively fighting (has a target)
        reinforceAggro(level, entity, target);
    }

    /**
     * Matches only the cached land or cave sentinel types, and is reached only after onLivingTick
     * has run resolveTypes.
     */
    private static boolean isSentinel(Mob m) {
        EntityType<?> type = m.m_6095_();
        return (CACHED_LAND != null && type == CACHED_LAND) || (CACHED_CAVE != null && type == CACHED_CAVE);
    }

    /**
     * Spawns all land sentinels before any cave ones.
     */
    private static void spawnWave(ServerLevel level, LivingEntity boss, LivingEntity target, int landCount, int caveCount) {
        for (int i = 0; i < landCount; i++) {
            spawnOne(level, boss, target, LAND_ID);
        }
        for (int i = 0; i < caveCount; i++) {
            spawnOne(level, boss, target, CAVE_ID);
        }
    }

    private static void spawnOne(ServerLevel level, LivingEntity boss, LivingEntity target, ResourceLocation id) {
        // Looks the type up fresh instead of using the cache, so a missing id logs one warning per
        // sentinel attempted.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null) {
            YapiPaleofusion.LOGGER.warn("[HenosWave] Missing EntityType for {}", id);
            return;
        }

        BlockPos pos = findSpawnPos(level, boss.m_20183_(), SPAWN_RADIUS);
        // If no spot passes within SPAWN_ATTEMPTS, this sentinel is skipped silently; its wave
        // flag is already set, so it is never retried.
        if (pos == null) return;

        Entity e = type.m_20615_(level);
        // Only Mob instances can be given a target, so any other created entity is dropped without
        // being added.
        if (!(e instanceof Mob mob)) return;

        // Centres the mob on the block and gives it a random yaw between 0 and 360 degrees.
        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);
        mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.TRIGGERED, null, null);
        level.m_7967_(mob);

        // reinforceAggro needs both UUIDs to recognise this sentinel as belonging to this boss and
        // this target.
        CompoundTag nbt = mob.getPersistentData();
        nbt.m_128362_(KEY_OWNER_HENOS, boss.m_20148_());
        nbt.m_128362_(KEY_OWNER_TARGET, target.m_20148_());

        mob.m_6710_(target);

        spawnDeathLikeParticles(level, pos);
    }

    private static void reinforceAggro(ServerLevel level, LivingEntity boss, LivingEntity target) {
        UUID bossId = boss.m_20148_();
        UUID targetId = target.m_20148_();

        AABB area = boss.m_20191_().m_82400_(REINFORCE_RADIUS);
        for (Mob m : level.m_45976_(Mob.class, area)) {
            if (!isSentinel(m)) continue;

            CompoundTag nbt = m.getPersistentData();
            // Sentinels missing either tag, such as ones not created by spawnOne, are left alone.
            if (!nbt.m_128403_(KEY_OWNER_HENOS) || !nbt.m_128403_(KEY_OWNER_TARGET)) continue;

            // Only sentinels that belong to THIS Henos + THIS target combo
            if (!bossId.equals(nbt.m_128342_(KEY_OWNER_HENOS))) continue;
            if (!targetId.equals(nbt.m_128342_(KEY_OWNER_TARGET))) continue;

            // If they already target it, don't set it again
            LivingEntity cur = m.m_5448_();
            // Only a live current target with the same UUID is kept; a dead target or a different
            // one is replaced by the boss's target.
            if (cur != null && cur.m_6084_() && targetId.equals(cur.m_20148_())) {
                continue;
            }

            m.m_6710_(target);
        }
    }

    private static BlockPos findSpawnPos(ServerLevel level, BlockPos center, int radius) {
        for (int i = 0; i < SPAWN_ATTEMPTS; i++) {
            int x = center.m_123341_() + level.f_46441_.m_216339_(-radius, radius + 1);
            int z = center.m_123343_() + level.f_46441_.m_216339_(-radius, radius + 1);

            // Uses the MOTION_BLOCKING_NO_LEAVES heightmap for the surface of this column, so the
            // y of 0 given here does not decide the height.
            BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));

            // Steps up one block when the surface block fails the check. The spot then needs
            // passing checks on itself and the block above, a failing check on the block below for
            // footing, and no fluid at either height; any failure moves on to a new random column.
            if (!level.m_8055_(pos).m_60795_()) {
                pos = pos.m_7494_();
            }

            if (!level.m_8055_(pos).m_60795_()) continue;
            if (!level.m_8055_(pos.m_7494_()).m_60795_()) continue;
            if (level.m_8055_(pos.m_7495_()).m_60795_()) continue;

            if (!level.m_6425_(pos).m_76178_()) continue;
            if (!level.m_6425_(pos.m_7494_()).m_76178_()) continue;

            return pos;
        }
        return null;
    }

    private static void spawnDeathLikeParticles(ServerLevel level, BlockPos pos) {
        // Two bursts at the spawn block: 35 particles near its centre and 12 slightly higher.
        level.m_8767_(ParticleTypes.f_123759_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 35, 0.35, 0.25, 0.35, 0.02);
        level.m_8767_(ParticleTypes.f_123798_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.9, pos.m_123343_() + 0.5, 12, 0.25, 0.25, 0.25, 0.0);
    }

    /**
     * Prefers the current live target. Otherwise takes the nearest player within TARGET_RADIUS, and
     * may return null.
     */
    private static LivingEntity findTarget(LivingEntity boss) {
        if (boss instanceof Mob m) {
            LivingEntity cur = m.m_5448_();
            if (cur != null && cur.m_6084_()) return cur;
        }
        // Searches the boss box grown by TARGET_RADIUS on each side, measuring nearness from the
        // boss's own coordinates.
        return boss.m_9236_().m_45963_(
                Player.class,
                TargetingConditions.m_148352_(),
                boss,
                boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
                boss.m_20191_().m_82400_(TARGET_RADIUS)
        );
    }
}
