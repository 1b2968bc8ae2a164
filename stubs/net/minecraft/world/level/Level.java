// Stand-in for the game's Level: holds the entities and answers the mod's queries.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class Level {

    public final RandomSource f_46441_ = RandomSource.of(new Random());
    public final List<Entity> entities = new ArrayList<>();
    private final MinecraftServer server;

    public Level(MinecraftServer server) { this.server = server; }

    public boolean m_5776_() { return false; }
    public MinecraftServer m_7654_() { return server; }

    public <T extends LivingEntity> T m_45963_(Class<? extends T> cls, TargetingConditions conditions, LivingEntity source, double x, double y, double z, AABB box) {
        return m_45976_(cls, box).stream()
                .filter(e -> conditions.test(source, e))
                .min(Comparator.comparingDouble(e -> Math.hypot(Math.hypot(e.m_20185_() - x, e.m_20186_() - y), e.m_20189_() - z)))
                .orElse(null);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) {
        return entities.stream().filter(e -> cls.isInstance(e) && e.m_20191_().intersects(box)).map(cls::cast).toList();
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream().filter(e -> e != except && e.m_20191_().intersects(box) && predicate.test(e)).toList();
    }
}
