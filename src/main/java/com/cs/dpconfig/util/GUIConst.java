/*
 * Holds two shared, mutable RGB colours that the GUI reads as public static fields.
 */
package com.cs.dpconfig.util;

import java.awt.Color;

public class GUIConst {

	public static Color BACKGROUND_COLOR = new Color(169, 219, 152);
	
	public static Color BESELECTED_COLOR = new Color(220,220,200);
}
