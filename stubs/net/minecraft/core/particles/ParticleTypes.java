// Stand-in for the game's ParticleTypes: the two the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {

    public static final SimpleParticleType f_123759_ = new SimpleParticleType(), f_123798_ = new SimpleParticleType();
}
