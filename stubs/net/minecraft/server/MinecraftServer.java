// Stand-in for the game's MinecraftServer: runs its queued tasks, then ticks its levels.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {

    public final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        levels.forEach(ServerLevel::tick);
    }
}
