/*
 * Checks that the mod id in the packaged mods.toml matches the mod class and both event subscriber
 * classes.
 */
package com.y221.yapipaleofusion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.y221.yapipaleofusion.compat.pf.GenossusSentinelController;
import com.y221.yapipaleofusion.compat.uj.UjTitanoboaFix;

import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.Test;

class YapiPaleofusionTest {

    // Forge takes the jar as this mod and registers its handlers only when the ids agree.
    @Test
    void modIdsAgree() throws Exception {
        String toml = new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes());
        // With (?s) the dot spans lines, and the greedy lead makes this take the last modId; with
        // no match the whole text comes back and the asserts fail.
        String id = toml.replaceAll("(?s).*modId=\"([^\"]+)\".*", "$1");
        assertEquals(id, YapiPaleofusion.class.getAnnotation(Mod.class).value());
        assertEquals(id, GenossusSentinelController.class.getAnnotation(Mod.EventBusSubscriber.class).modid());
        assertEquals(id, UjTitanoboaFix.class.getAnnotation(Mod.EventBusSubscriber.class).modid());
    }
}
