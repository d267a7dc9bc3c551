package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import java.util.List;

/**
 * Reply of the pai posts near a place: one page of posts.
 */
public class Pai_NearDynamicEntity extends BaseEntity<List<InfoFlowPaiEntity>> {
}
