package com.takusemba.spotlight.shape;

/**
 * Stand-in for the spotlight overlay's circle shape: the radius of the ring around the target.
 */
public class Circle {

    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }
}
