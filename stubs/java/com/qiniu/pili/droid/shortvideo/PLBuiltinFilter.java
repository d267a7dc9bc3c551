// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: a built-in filter.
package com.qiniu.pili.droid.shortvideo;

/** A built-in filter; the stand-in has none. */
public class PLBuiltinFilter {
    private String name;

    public String getName() {
        return name;
    }
}
