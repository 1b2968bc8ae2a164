package com.y221.yapipaleofusion.compat.pf;

import static example.ExampleGame.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

// A class of its own: the mods present are fixed for a run.
class PfAbsentTest {

    @Test
    void noWaveWithoutPrehistoricFauna() {
        load(false);
        ServerLevel level = world();
        henos(level, true).health = 90;
        ticks(level, 20);
        assertEquals(0, mobs(level, LAND, CAVE).size());
    }
}
