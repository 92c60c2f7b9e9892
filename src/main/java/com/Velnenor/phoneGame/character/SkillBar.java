package com.Velnenor.phoneGame.character;

/**
 * 技能
 */
public class SkillBar {

	/** 技能图标 */
	public static String getSkillIcon(int skillId) {
		return null;
	}
}
