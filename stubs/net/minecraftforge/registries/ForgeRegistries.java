// Stand-in for Forge's ForgeRegistries: null for an id nobody registered.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {

    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>() {
        private final Map<ResourceLocation, EntityType<?>> types = new HashMap<>();

        // Forge's entity type registry gives its default, pig, instead.
        public EntityType<?> getValue(ResourceLocation key) { return types.get(key); }
        public void register(ResourceLocation key, EntityType<?> value) { types.put(key, value); }
    };
}
