// Stand-in for Mojang's Quadrant: a quarter-turn rotation, written as its degrees in model files.
package com.mojang.math;

public enum Quadrant {
    R0, R90, R180, R270;

    public int degrees() { return ordinal() * 90; }
}
