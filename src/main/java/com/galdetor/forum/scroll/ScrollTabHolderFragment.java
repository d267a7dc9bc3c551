/*
 * Abstract BaseFragment that implements ScrollTabHolder itself and also keeps another
 * ScrollTabHolder in a public field.
 */
package com.galdetor.forum.scroll;

import com.galdetor.forum.base.BaseFragment;

import app.main.core.scroll.ScrollTabHolder;

public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {

    public ScrollTabHolder scrollTabHolder;

}
