// Stand-in for ijkplayer, which needs its native libraries: loader of its native libraries.
package tv.danmaku.ijk.media.player;

/** Loads a native library by name; the stand-in has none to load. */
public interface IjkLibLoader {
}
