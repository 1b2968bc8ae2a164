/*
 * Marks the class Forge builds for mod yapipaleofusion and holds one shared logger under that
 * name.
 */
package com.y221.yapipaleofusion;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("yapipaleofusion")
public class YapiPaleofusion {

    public static final Logger LOGGER = LoggerFactory.getLogger("yapipaleofusion");
}
