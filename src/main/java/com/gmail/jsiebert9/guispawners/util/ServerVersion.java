/*
 * Enum of two version constants, with no fields or methods.
 */
package com.gmail.jsiebert9.guispawners.util;

public enum ServerVersion {
    /**
     * Declaration order sets ordinal() and compareTo, so v1_8_R3 sorts first.
     */
    v1_8_R3, v1_9_R1;
}
