package main;

import java.util.Locale;

public class run {

	public static void main(String[] args) throws Exception{
		
		// Fills the palettes before any plotting.
		Paint.initialize(6);
		// The English locale makes number formatting use a decimal point.
		Locale.setDefault(Locale.ENGLISH);
		
		String[] sets={"4 iris","7 vertebral column_3C","7 seeds","8 wifi_localization", "9 breast-cancer-wisconsin","10 BreastTissue"
				,		"13 wine"};

		String[] run1={"runEx"};
		
		
		DipKM.runTheRunningExample();
		}
	}
