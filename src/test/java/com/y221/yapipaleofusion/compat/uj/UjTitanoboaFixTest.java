/*
 * Checks titanoboa heads in the stub world: a freshly added head has one neck after a tick, while
 * a head posted as loaded from disk, or one added with a neck 8 blocks off, gets no extra neck.
 */
package com.y221.yapipaleofusion.compat.uj;

import static example.ExampleGame.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UjTitanoboaFixTest {

    @BeforeAll
    static void loadMod() {
        load(true);
    }

    @Test
    void freshHeadGetsOneNeck() {
        ServerLevel level = world();
        spawn(level, HEAD, 0, 0);
        ticks(level, 1);
        assertEquals(1, mobs(level, NECK).size());
    }

    @Test
    void headFromDiskOrWithNeckNearbyGetsNoNewNeck() {
        ServerLevel level = world();
        // The head is only posted, never added to the level, so any neck counted here would be
        // new.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(HEAD.m_20615_(level), level, true));
        ticks(level, 1);
        assertEquals(0, mobs(level, NECK).size());

        level = world();
        spawn(level, NECK, 8, 0);
        spawn(level, HEAD, 0, 0);
        ticks(level, 1);
        assertEquals(1, mobs(level, NECK).size());
    }
}
