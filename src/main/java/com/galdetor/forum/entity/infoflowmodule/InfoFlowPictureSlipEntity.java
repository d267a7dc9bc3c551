package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the sliding pictures module (type 202).
 */
public class InfoFlowPictureSlipEntity {
}
