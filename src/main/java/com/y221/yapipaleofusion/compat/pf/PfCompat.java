/*
 * Tells whether the prehistoricfauna mod is present, using Forge's mod list.
 */
package com.y221.yapipaleofusion.compat.pf;

import net.minecraftforge.fml.ModList;

public class PfCompat {

    public static boolean isLoaded() {
        return ModList.get().isLoaded("prehistoricfauna");
    }
}
