package com.belmelin.plugins.belmelin.points;

/**
 * The head types sold by /points buyhead, each with its price in points.
 */
public enum Playerhead {
    OWN(100000),
    ADMIN(250000),
    MODERATOR(150000),
    RANDOM(75000);

    private final int cost;

    Playerhead(int cost) {
        this.cost = cost;
    }

    public int cost() {
        return cost;
    }
}
