/*
 * Answers the Amazon-store check for the base helper; here it always answers false.
 */
package com.privatra.utils;

public class ITSGStoreHelper extends  ITSGAbstractStoreHelper{
    public static boolean isAmazon() {
        return false;
    }
}
