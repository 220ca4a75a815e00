/*
 * Describes a reading position as a Gson-mapped value: an int unit and page, a quote, and optional
 * title, subtitle, index and end. Instances are built through one of two constructors and then
 * only read through getters, so the JSON key mapping on the fields is the main contract for
 * storage or transfer.
 */
package org.talleria.vma.model.reader.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReaderPosition {

    @Expose
    @SerializedName("u")
    private int unit;
    @Expose
    @SerializedName("p")
    private int page;
    @Expose
    @SerializedName("q")
    private String quote;
    @Expose
    @SerializedName("t")
    private String title;
    @Expose
    @SerializedName("s")
    private String subtitle;
    @Expose
    @SerializedName("i")
    private int index;
    @Expose
    @SerializedName("e")
    private int end;

    /**
     * Short form: title and subtitle stay null and index and end stay 0, so JSON from such an
     * instance carries those defaults, or omits the nulls under Gson's default settings.
     */
    public ReaderPosition(int unit, int page, String quote) {
        this.unit = unit;
        this.page = page;
        this.quote = quote;
    }

    public ReaderPosition(int unit, int page, String quote, String title, String subtitle, int index, int end) {
        this.unit = unit;
        this.page = page;
        this.quote = quote;
        this.title = title;
        this.subtitle = subtitle;
        this.index = index;
        this.end = end;
    }

    public int getUnit() {
        return unit;
    }

    public int getPage() {
        return page;
    }

    public String getQuote() {
        return quote;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIndex() {
        return index;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public String toString() {
        // Prints with the same one-letter keys as the JSON names, but string values are wrapped in
        // single quotes, so the output is a readable dump rather than JSON.
        return "{" +
                "u=" + unit +
                ", p=" + page +
                ", q='" + quote + '\'' +
                ", t='" + title + '\'' +
                ", s='" + subtitle + '\'' +
                ", i=" + index +
                ", e=" + end +
                '}';
    }
}
