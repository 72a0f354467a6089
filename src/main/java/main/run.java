/*
 * Fills the plot colour tables, sets English locale, runs DipKM's example.
 */
package main;

import java.util.Locale;

public class run {

	public static void main(String[] args) throws Exception{
		
		Paint.initialize(6);
		Locale.setDefault(Locale.ENGLISH);
		
		DipKM.runTheRunningExample();
		}
	}
