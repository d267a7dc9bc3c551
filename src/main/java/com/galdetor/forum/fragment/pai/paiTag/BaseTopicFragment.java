/*
 * Abstract base for pageable topic fragments that must each report a topic tag string.
 */
package com.galdetor.forum.fragment.pai.paiTag;

import com.galdetor.forum.base.BaseFragment;

import scrollable.layout.page.PageContent;

public abstract class BaseTopicFragment extends BaseFragment implements PageContent {
    public abstract String getTopicTag();

}
