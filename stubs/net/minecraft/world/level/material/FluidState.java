// Stand-in for the game's FluidState: the stand-in world has no fluids.
package net.minecraft.world.level.material;

public class FluidState {

    public boolean m_76178_() { return true; }
}
