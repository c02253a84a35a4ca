package ir.quarizo.hadiskasa.utils;

/**
 * Build-wide values.
 */
public class Constant {
    /**
     * The store this build is for: 1 Google Play, 2 Bazaar, 3 Myket.
     */
    public static int market=2;
}
