// Stand-in for ijkplayer, which needs its native libraries: nothing is loaded or profiled.
package tv.danmaku.ijk.media.player;

/** The ijk media player; only its static set-up calls are used, and they do nothing here. */
public class IjkMediaPlayer {
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }
}
