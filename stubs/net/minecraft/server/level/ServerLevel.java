// Stand-in for the game's ServerLevel: air but the blocks placed in it, no fluids, no renderer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {

    private static final int BOTTOM = -64;
    private static final BlockState AIR = new BlockState(true), SOLID = new BlockState(false);
    private final Set<BlockPos> blocks = new HashSet<>();

    public ServerLevel(MinecraftServer server) {
        super(server);
        server.levels.add(this);
    }

    public void setBlock(BlockPos pos) { blocks.add(pos); }

    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            e.f_19797_++;
            if (e instanceof LivingEntity living) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
        }
    }

    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    public boolean m_7967_(Entity entity) {
        // Adds the entity whatever the listeners do; in Forge a canceled join event keeps it out.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false));
        return entities.add(entity);
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int top = blocks.stream()
                .filter(b -> b.m_123341_() == pos.m_123341_() && b.m_123343_() == pos.m_123343_())
                .mapToInt(b -> b.m_123342_() + 1).max().orElse(BOTTOM);
        return new BlockPos(pos.m_123341_(), top, pos.m_123343_());
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.contains(pos) ? SOLID : AIR; }
    public FluidState m_6425_(BlockPos pos) { return new FluidState(); }

    /**
     * Sends nothing and always returns 0; the game's level returns how many players it sent the
     * particles to.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }
}
