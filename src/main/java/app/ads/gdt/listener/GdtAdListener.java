package app.ads.gdt.listener;

/**
 * Told about a Tencent (GDT) splash ad that GdtAdLoader was asked to show. Every method has an
 * empty default, so a caller overrides only what it needs.
 */
public interface GdtAdListener {

    /** No ad could be shown; code says why. */
    default void onNoAd(int code) {
    }
}
