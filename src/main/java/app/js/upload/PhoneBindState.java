/*
 * Reads the binding type from whether the site is overseas.
 */
package app.js.upload;

/**
 * Which account binding the site uses: 0 for a phone number, 1 for a mail address (sites outside
 * China, see {@link AppInitializer#isOversea()}).
 */
public class PhoneBindState {

    public static int getState() {
        return AppInitializer.isOversea() ? 1 : 0;
    }
}
