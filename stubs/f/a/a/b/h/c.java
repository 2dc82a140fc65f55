// Stand-in for the date-picker listener the app implements under this shrunk name (no served
// release has it).
package f.a.a.b.h;

public interface c {

    /** The picked date, with a 1-based month. */
    void a(int year, int month, int day);
}
