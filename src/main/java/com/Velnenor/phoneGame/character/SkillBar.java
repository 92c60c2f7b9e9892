/*
 * Maps a skill id to its icon's texture path.
 */
package com.Velnenor.phoneGame.character;

/**
 * 技能
 */
public class SkillBar {

	/** 技能图标: global/skill_<skillId>.png */
	public static String getSkillIcon(int skillId) {
		// Id 7 gives global/skill_7.png.
		return "global/skill_" + skillId + ".png";
	}
}
