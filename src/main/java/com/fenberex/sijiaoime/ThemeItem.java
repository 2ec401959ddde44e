package com.fenberex.sijiaoime;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A saved theme: its name and the colours and keyboard height stored under their preference keys.
 */
public class ThemeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String themeName;
	public HashMap<String, Integer> values = new HashMap<String, Integer>();
}
