// Stand-in for Luban image compression, not served here: hands back the original files uncompressed.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Compresses images; the stand-in returns the loaded files as they are. */
public class Luban {
    private Luban() {
    }

    /**
     * The context is unused; Luban takes its cache directory for the compressed copies from it.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    /** The images to compress. */
    public static class Builder {
        private final List<String> paths = new ArrayList<>();

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files at or under this many KB would be left alone; here every file is. */
        public Builder ignoreBy(int sizeKb) {
            return this;
        }

        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(new File(path));
            }
            return files;
        }
    }
}
