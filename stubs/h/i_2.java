// Stand-in for the pair type of the Anko extras under its shrunk name; only ever passed as an
// empty array.
package h;

public final class i_2 {
}
