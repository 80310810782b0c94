package com.privatra.modules;

public final class Manifest {
    public static final class permission {
        /**
         * Same string as com.privatra.gameconfig.Manifest; the copies are separate, so edit both.
         */
        public static final String C2D_MESSAGE = "com.its.games.stickmanrun.permission.C2D_MESSAGE";
    }
}
