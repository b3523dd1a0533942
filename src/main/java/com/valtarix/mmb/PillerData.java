/*
 * Plain holder of a pillar's x, y and int type, with no behaviour.
 */
package com.valtarix.mmb;

class PillerData {
    public float x,y;
    public int type;
}
