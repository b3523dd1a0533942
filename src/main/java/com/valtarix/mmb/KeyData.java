/*
 * Key position read from level JSON, filled in by field name.
 */
package com.valtarix.mmb;

class KeyData {
	public float x;
	public float y;
}
