package com.valtarix.mmb;

/**
 * Holds a star's position, the value the Star constructor takes.
 */
class StarData {
    public float x,y;
}
