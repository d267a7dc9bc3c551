/*
 * An eagerly made singleton whose init asks ConfigProvider for the config built from the
 * application, so that provider's work happens at start-up.
 */
package common.app.core.util.module;

import android.app.Application;

import com.qianfanyun.skinlibrary.ConfigProvider;

/**
 * Loads the skin's module configuration (the tabs and pages of the app) once at start-up, so the
 * screens find it ready.
 */
public class ModuleManager {

    /**
     * Created when the class loads, so getInstance always returns this same object without
     * locking.
     */
    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // The returned config is not kept here; the call is made only to run ConfigProvider's
        // loading.
        ConfigProvider.getInstance(application).getConfig();
    }
}
