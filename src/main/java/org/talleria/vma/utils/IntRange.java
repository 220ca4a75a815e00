package org.talleria.vma.utils;

import java.io.Serializable;

/**
 * A range. The range defined by this class is a half-open range [start..end). A range is empty if
 * its end is less or equal to its start.
 */
public final class IntRange implements Serializable {

    private int start;
    private int end;

    /**
     * Enforces start <= end only here. setEnd does not check, so a range can later become empty
     * with end < start.
     */
    private IntRange(int start, int end) throws IllegalArgumentException {
        if (start > end) {
            throw new IllegalArgumentException("start must not be greater than end");
        }
        this.start = start;
        this.end = end;
    }

    /**
     * Returns a new range object given start and end index. You may provide the same value as start and end
     * value if you want to create an empty range.
     * 
     * @param start the start index of the range (included)
     * @param end the end index of the range (excluded)
     * @return a new range
     * @throws IllegalArgumentException if start is greater than end
     */
    public static IntRange of(int start, int end) throws IllegalArgumentException {
        return new IntRange(start, end);
    }

    /**
     * Returns the start index of this range (included).
     * 
     * @return the start index of this range
     */
    public int getStart() {
        return start;
    }

    /**
     * Returns the end index of this range (excluded).
     * 
     * @return the end index of this range
     */
    public int getEnd() {
        return end;
    }

    /**
     * Sets the end index of this range (excluded).
     *
     * @param end the end index of this range
     */
    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Returns <code>true</code> if this range is empty.
     * 
     * @return <code>true</code> if this range is empty, <code>false</code> otherwise
     */
    public boolean isEmpty() {
        // The greater-or-equal test also covers the case where setEnd moved end below start.
        return getStart() >= getEnd();
    }

    /**
     * Returns <code>true</code> if the specified index is part of this range.
     * 
     * @param index the index to test
     * @return <code>true</code> if the index is part of this range, <code>false</code> otherwise
     */
    public boolean contains(int index) {
        // Example: [2..5) contains 2, 3 and 4 but not 5. An empty range contains nothing.
        return getStart() <= index && index < getEnd();
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(getClass().getSimpleName())
                .append(" [").append(getStart()).append("..").append(getEnd()).append("]")
                .append(isEmpty() ? " (empty)" : "")
                .toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals, so equal ranges have equal hash codes. Because end is
        // mutable, a range stored in a hash set should not have setEnd called on it.
        result = prime * result + end;
        result = prime * result + start;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes rather than using instanceof keeps equality symmetric; the class
        // is final anyway.
        if (getClass() != obj.getClass()) {
            return false;
        }
        IntRange other = (IntRange) obj;
        if (end != other.end) {
            return false;
        }
        if (start != other.start) {
            return false;
        }
        return true;
    }

}
