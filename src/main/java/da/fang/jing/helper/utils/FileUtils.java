/*
 * One static helper that makes sure a file exists at a path.
 */
package da.fang.jing.helper.utils;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    /**
     * Creates the file and its folders; null when it can't.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            // An existing file is returned untouched. Otherwise a false from createNewFile or an
            // IOException both lead to null.
            if (file.exists() || file.createNewFile()) return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
