package com.galdetor.forum.entity.wallet;

/**
 * The gold exchange page's data (the data of the gold-index reply). No screen reads its fields yet, so it carries none.
 */
public class NewGoldInfoEntity {
}
