// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: the account a platform
// authorized.
package cn.sharesdk.framework;

/** The platform account that the user authorized with (Platform.getDb()). */
public class PlatformDb {
    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
