// Stand-in for the game's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    float m_188501_();

    int m_216339_(int origin, int bound);

    static RandomSource of(Random random) {
        return new RandomSource() {
            public float m_188501_() { return random.nextFloat(); }
            public int m_216339_(int origin, int bound) { return random.nextInt(origin, bound); }
        };
    }
}
