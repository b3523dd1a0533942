/*
 * Top-level JSON object, which holds the list of levels under the levels key.
 */
package com.valtarix.mmb;

import java.util.ArrayList;

class LevelDataContainer {
	public ArrayList<LevelData> levels;
}
