/*
 * Plain holder of a spike's x and y, with no behaviour.
 */
package com.valtarix.mmb;

class SpikeData {
    public float x,y;
}
