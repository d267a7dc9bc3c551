/*
 * Holds one ModuleItemEntity from the constructor; getItem returns that same reference, which may
 * be null.
 */
package app.state;

import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

public class ModuleState {

    public ModuleItemEntity item;

    public ModuleState(ModuleItemEntity item) {
        this.item = item;
    }

    public ModuleItemEntity getItem() {
        return item;
    }
}
