package com.galdetor.forum.entity.infoflowmodule.base;

/**
 * Data of a module whose items are of type T; the caller names T through a fastjson TypeReference.
 */
public class ModuleItemBaseData<T> {
}
