/*
 * A single static int counter, starting at 0 and shared across the process.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

public class Settings {

    public static int interstitialCounter = 0;
}
