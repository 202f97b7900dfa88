/*
 * Holds the five text fields of one poem and makes it Parcelable so it can travel in an Intent
 * extra. The Parcel constructor reads the fields in the same order that writeToParcel writes them.
 * CREATOR is what Android calls to rebuild a Poem or an array of them.
 */
package com.caltatro.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the poem table, passed to DetailActivity as the "com.caltatro.poem" extra.
 */
public class Poem implements Parcelable {
    private String title;
    private String author;
    private String type;
    private String content;
    private String description;

    public Poem() {
    }

    /**
     * Must read title, author, type, content and description in exactly the writeToParcel order.
     * Swapping two lines would silently swap those fields after unparceling.
     */
    protected Poem(Parcel in) {
        title = in.readString();
        author = in.readString();
        type = in.readString();
        content = in.readString();
        description = in.readString();
    }

    public static final Creator<Poem> CREATOR = new Creator<Poem>() {
        @Override
        public Poem createFromParcel(Parcel in) {
            return new Poem(in);
        }

        @Override
        public Poem[] newArray(int size) {
            // The array elements start as null and are filled in by the caller.
            return new Poem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
