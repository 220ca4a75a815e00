/*
 * Holds the global search defaults that Gson reads from JSON: two strings for the default search
 * type and context type, and three ints for the context start, end and length. The class has no
 * setters, so values come only from deserialization. A key missing from the JSON leaves its string
 * field null or its int field 0.
 */
package com.library.model;

public class GlobalSearchDefaults {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("search_type_default")
    private String searchTypeDefault;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("search_context_type_default")
    private String searchContextTypeDefault;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("search_context_start")
    private int searchContextStart;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("search_context_end")
    private int searchContextEnd;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("search_context_length")
    private int searchContextLength;

    public String getSearchTypeDefault() {
        return searchTypeDefault;
    }

    public String getSearchContextTypeDefault() {
        return searchContextTypeDefault;
    }

    public int getSearchContextStart() {
        return searchContextStart;
    }

    public int getSearchContextEnd() {
        return searchContextEnd;
    }

    public int getSearchContextLength() {
        return searchContextLength;
    }


}
