package com.valtarix.mmb;

import com.badlogic.gdx.math.Vector2;

/**
 * A star to collect on the way; it is placed and collides like the key.
 */
public class Star extends Key{
    public Star(Vector2 pos) {
        super(pos, "star");
    }
}
