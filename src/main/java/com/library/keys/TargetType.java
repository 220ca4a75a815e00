/*
 * Target type codes: count gives 0 and time gives 1, the reverse of their ordinals.
 */
package com.library.keys;

public enum TargetType {
    time,
    count;

    public Integer value() {
        switch(this) {
            case count:
                return 0;
            case time:
                return 1;
            default:
                return 0;
        }
    }
}
