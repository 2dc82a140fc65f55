/*
 * A mutable holder that passes the scrolling text's four settings around as one object, built
 * through the constructor and changed through the setters.
 */
package da.fang.jing.helper.entity;

/** The scrolling text's settings: duration in ms, text size, text and background colours. */
public class SettingsBean {
    /**
     * The setters and the constructor apply no range checks, so zero or negative values are stored
     * as given.
     */
    private int duration;
    private int size;
    private int textcolor;
    private int bgcolor;

    /**
     * The arguments run duration, size, text colour, background colour. All four are ints, so
     * swapping two of them still compiles.
     */
    public SettingsBean(int duration, int size, int textcolor, int bgcolor) {
        this.duration = duration;
        this.size = size;
        this.textcolor = textcolor;
        this.bgcolor = bgcolor;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(int bgcolor) {
        this.bgcolor = bgcolor;
    }
}
