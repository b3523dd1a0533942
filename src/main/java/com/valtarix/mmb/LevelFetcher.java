/*
 * Loads every bundled level from levels.json once, when the class is first used, and hands levels
 * out by zero-based index.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

public class LevelFetcher {
	static LevelDataContainer container=new Json().fromJson(LevelDataContainer.class, Gdx.files.internal("levels.json"));
	
	static public LevelData fetchLevel(int id){
		return container.levels.get(id);
	}
	
	static public int levelCount(){
		return container.levels.size();
	}
}
