/*
 * Pairs two strings that are set once by the constructor and exposed read-only through getters;
 * either may be null.
 */
package org.talleria.vma.model.reader;

/**
 * Holds two strings.
 */
public class StringPair {
    String first;
    String second;

    public StringPair(String f, String s) {
        first = f;
        second = s;
    }

    public String getFirst(){
        return first;
    }

    public String getSecond(){
        return second;
    }
}
