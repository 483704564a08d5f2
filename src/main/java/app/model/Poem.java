/*
 * Holds one poem's columns and moves them between screens through a Parcel. writeToParcel writes
 * seven strings and then two ints. CREATOR reads them back in that same order, straight into the
 * constructor, whose parameters follow the write order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the poem table, passed between screens in an Intent.
 */
public class Poem implements Parcelable {
    public String title;
    public String author;
    public String type;
    public String content;
    public String appreciation;
    public String translation;
    public String annotation;
    /**
     * The poem's poet_id: DetailActivity looks the poet up with it.
     */
    public int poemId;
    public int fav;

    /**
     * Parameters follow the parcel's write order, so a new field must go at the same position
     * here, in writeToParcel and in createFromParcel.
     */
    public Poem(String name, String poet_name, String type, String content, String shangxi,
                String yiwen, String zhushi, int poet_id, int fav) {
        this.title = name;
        this.author = poet_name;
        this.type = type;
        this.content = content;
        this.appreciation = shangxi;
        this.translation = yiwen;
        this.annotation = zhushi;
        this.poemId = poet_id;
        this.fav = fav;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(appreciation);
        dest.writeString(translation);
        dest.writeString(annotation);
        // The two ints come after all the strings on both the write and the read side.
        dest.writeInt(poemId);
        dest.writeInt(fav);
    }

    public static final Creator<Poem> CREATOR = new Creator<Poem>() {
        @Override
        public Poem createFromParcel(Parcel in) {
            return new Poem(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public Poem[] newArray(int size) {
            return new Poem[size];
        }
    };
}
