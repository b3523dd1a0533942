/*
 * One level's layout as parsed from JSON; the field names match the JSON keys.
 */
package com.valtarix.mmb;

import java.util.ArrayList;

class LevelData{
	public KeyData key;
	public ArrayList<PillerData> pillers;
	
	public ArrayList<StarData> stars;
	public ArrayList<SpikeData> spikes;
	
	public String notice;
}
