// Stand-in for the runtime-permission callback the app implements under this shrunk name (no
// served release has it).
package f.c.a;

import java.util.List;

public interface d_2 {

    /** The permissions granted, and whether that is all that were asked. */
    void a(List<String> granted, boolean all);

    /** The permissions denied, and whether the system will no longer ask for them. */
    void b(List<String> denied, boolean neverAskAgain);
}
