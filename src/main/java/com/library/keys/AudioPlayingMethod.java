/*
 * Maps each audio playing method to its string key; the default branch falls back to the STREAM
 * key.
 */
package com.library.keys;

public enum AudioPlayingMethod {
    STREAM,
    STEAM_AND_SAVE;

    public String value() {
        switch(this) {
            case STREAM:
                return "settings_audio_playing_method_stream";
            case STEAM_AND_SAVE:
                return "settings_audio_playing_method_stream_save";
            default:
                return "settings_audio_playing_method_stream";
        }
    }
}
