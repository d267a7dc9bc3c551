// Stand-in for MobLink, which needs Mob's servers to restore scenes from links: scene receiver.
package com.mob.moblink;

/** An activity that can receive a restored scene; the stand-in restores none, so it is never called. */
public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
