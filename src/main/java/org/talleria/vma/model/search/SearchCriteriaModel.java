/*
 * Carries the criteria of one search (keyword, book name, numeric search type, language and sort
 * order) between Android components by flattening them into a Parcel. writeToParcel writes the
 * five fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The two methods must therefore always change together. The public
 * no-argument constructor and the setters build an instance for sending.
 */
package org.talleria.vma.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model holding the criteria of a search request.
 */
public class SearchCriteriaModel implements Parcelable {
    /**
     * Static factory required by the Parcelable contract. createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<SearchCriteriaModel> CREATOR = new Parcelable.Creator<SearchCriteriaModel>() {
        @Override
        public SearchCriteriaModel createFromParcel(Parcel source) {
            return new SearchCriteriaModel(source);
        }

        @Override
        public SearchCriteriaModel[] newArray(int size) {
            return new SearchCriteriaModel[size];
        }
    };
    /**
     * Search keyword.
     */
    private String keyword;
    /**
     * Title of book to be searched in.
     */
    private String bookName;
    /**
     * Search type.
     */
    private int searchType;
    /**
     * Language under which search has to be performed.
     */
    private String language;
    /**
     * Search sort order.
     */
    private String sortOrder;

    public SearchCriteriaModel() {

    }

    /**
     * Reads in exactly the order writeToParcel wrote: string, string, int, string, string. Adding,
     * removing or reordering a field on only one side shifts every later read onto the wrong
     * value.
     */
    protected SearchCriteriaModel(Parcel in) {
        this.keyword = in.readString();
        this.bookName = in.readString();
        this.searchType = in.readInt();
        this.language = in.readString();
        this.sortOrder = in.readString();
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so criteria left
        // unset stay null after the round trip.
        dest.writeString(this.keyword);
        dest.writeString(this.bookName);
        dest.writeInt(this.searchType);
        dest.writeString(this.language);
        dest.writeString(this.sortOrder);
    }
}
