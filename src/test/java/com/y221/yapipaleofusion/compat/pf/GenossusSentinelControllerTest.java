/*
 * Drives the sentinel controller in ExampleGame's stub world: a Henos is dropped from 200 to 90
 * health, the server is ticked, and the sentinels that appear are counted and checked for owner
 * tags and target. A wave at that health is one land and three cave sentinels.
 */
package com.y221.yapipaleofusion.compat.pf;

import static example.ExampleGame.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GenossusSentinelControllerTest {

    @BeforeAll
    static void loadMod() {
        // Runs once for the class, since the stub's mod list and event bus are static and keep
        // what load adds.
        load(true);
    }

    @Test
    void wavesFireOncePerThresholdWithTaggedSentinelsOnTheTarget() {
        ServerLevel level = world();
        Mob henos = henos(level, true);
        henos.health = 90;
        ticks(level, 20);
        assertEquals(1, mobs(level, LAND).size());
        assertEquals(3, mobs(level, CAVE).size());
        for (Mob sentinel : mobs(level, LAND, CAVE)) {
            assertEquals(henos.m_20148_(), sentinel.getPersistentData().m_128342_("pf_owner_henos"));
            assertEquals(henos.m_5448_().m_20148_(), sentinel.getPersistentData().m_128342_("pf_owner_target"));
            assertSame(henos.m_5448_(), sentinel.m_5448_());
        }
        // A second pass at the same 90 health adds nothing, so the count stays at four.
        ticks(level, 20);
        assertEquals(4, mobs(level, LAND, CAVE).size());
    }

    @Test
    void reinforcementPutsOnlyThisHenosSentinelsBackOnTheTarget() {
        ServerLevel level = world();
        Mob henos = henos(level, true);
        LivingEntity other = spawn(level, TARGET, -4, 0);
        henos.health = 90;
        ticks(level, 20);
        Mob own = mobs(level, CAVE).get(0), foreign = mobs(level, CAVE).get(1);
        // A random owner id makes this sentinel look like another Henos's.
        foreign.getPersistentData().m_128362_("pf_owner_henos", UUID.randomUUID());
        own.m_6710_(other);
        foreign.m_6710_(other);
        ticks(level, 20);
        assertSame(henos.m_5448_(), own.m_5448_());
        assertSame(other, foreign.m_5448_());
    }

    @Test
    void passRunsOnlyOnEveryTwentiethTick() {
        ServerLevel level = world();
        Mob henos = henos(level, true);
        // The pass at tick 20 sees full health, so only the pass at tick 40 sees 90.
        ticks(level, 20);
        henos.health = 90;
        ticks(level, 19);
        assertEquals(0, mobs(level, LAND, CAVE).size());
        ticks(level, 1);
        assertEquals(4, mobs(level, LAND, CAVE).size());
    }

    // With no target no flag is set, so the waves fire once a player appears; a sentinel is no target.
    @Test
    void noWaveWithoutTargetUntilOneAppears() {
        ServerLevel level = world();
        henos(level, false).health = 90;
        // The count of 1 is this sentinel alone; after the player appears, 1 + 4 = 5.
        spawn(level, LAND, 2, 0);
        ticks(level, 20);
        assertEquals(1, mobs(level, LAND, CAVE).size());
        spawn(level, TARGET, 4, 0);
        ticks(level, 20);
        assertEquals(5, mobs(level, LAND, CAVE).size());
    }

    @Test
    void waveWithNoFreeGroundIsNotRetried() {
        // This server has no floor blocks, so no sentinel can be placed on the first wave.
        ServerLevel level = new ServerLevel(new MinecraftServer());
        henos(level, true).health = 90;
        ticks(level, 20);
        assertEquals(0, mobs(level, LAND, CAVE).size());
        // Adding ground afterwards still spawns nothing, because the wave at 90 health is spent.
        floor(level);
        ticks(level, 20);
        assertEquals(0, mobs(level, LAND, CAVE).size());
    }
}
