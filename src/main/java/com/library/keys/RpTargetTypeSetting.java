/*
 * Two target type settings, verse count or time, each keyed by its lowercase constant name, e.g.
 * SETTINGS_RP_TARGET_TYPE_TIME gives settings_rp_target_type_time.
 */
package com.library.keys;

public enum RpTargetTypeSetting {
    SETTINGS_RP_TARGET_TYPE_VERSE_COUNT,
    SETTINGS_RP_TARGET_TYPE_TIME;

    public String value() {
        switch (this) {
            case SETTINGS_RP_TARGET_TYPE_VERSE_COUNT:
                return "settings_rp_target_type_verse_count";
            case SETTINGS_RP_TARGET_TYPE_TIME:
                return "settings_rp_target_type_time";
            default:
                return "";
        }
    }
}
