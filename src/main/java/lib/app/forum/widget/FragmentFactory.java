/*
 * Looks up the skin config's module at the given position and turns its type string into a
 * BaseHomeFragment, attaching the module to the result. Tabs without a page give null, which
 * callers have to handle.
 */
package lib.app.forum.widget;

import android.content.Context;
import android.os.Bundle;

import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.classify.fragment.ClassifyFragment;
import com.galdetor.forum.fragment.ChatFragment;
import com.galdetor.forum.fragment.HomeFragment;
import com.galdetor.forum.fragment.Pai_WeekorMonthHotWithChooseFragment;
import com.galdetor.forum.fragment.UserCenterFragment;
import com.galdetor.forum.fragment.discover.DiscoveryFragment;
import com.galdetor.forum.fragment.home.HomeAllForumFragment;
import com.galdetor.forum.fragment.home.HomePaiFragment;
import com.galdetor.forum.fragment.pai.ShortVideoHomeFragment;
import com.galdetor.forum.util.StaticUtil;
import com.galdetor.forum.webviewlibrary.SystemWebViewFragment;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Makes the page of a bottom tab of the main screen from the tab's skin module, by its type: home,
 * message (the messages page), community (all forums), dynamic (the side posts), quanzi (the hot
 * side posts), tiny_video (the short video lists), define (its web page), my (the user centre),
 * category_message (the classified infos) and discover; any other type gets the discover page. Tabs that
 * show no page (the publish tab, and a link tab whose define_direct_type is 2) get null.
 */
public class FragmentFactory {

    /**
     * position must be a valid index into the layout's module list; List.get throws otherwise.
     */
    public static BaseHomeFragment createFragment(Context context, int position) {
        Module module = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules().get(position);
        String type = module.getType();
        BaseHomeFragment fragment;
        // This test comes first, so a define tab with direct type 2 never reaches the web page
        // branch below.
        if ("publish".equals(type) || ("define".equals(type) && module.getDefine_direct_type() == 2)) {
            return null;
        } else if ("home".equals(type)) {
            // Home and discover get empty bundles.
            fragment = HomeFragment.newInstance(new Bundle());
        } else if ("message".equals(type)) {
            // ChatFragment is given 1, and the two pai pages below are given 0, as they stand.
            fragment = ChatFragment.newInstance(1);
        } else if ("community".equals(type)) {
            fragment = new HomeAllForumFragment();
        } else if ("dynamic".equals(type)) {
            fragment = HomePaiFragment.newInstance(0);
        } else if ("quanzi".equals(type)) {
            fragment = Pai_WeekorMonthHotWithChooseFragment.newInstance(0, StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.HOME_TAB);
        } else if ("tiny_video".equals(type)) {
            fragment = new ShortVideoHomeFragment();
        } else if ("define".equals(type)) {
            // Other define tabs load define_direct_url with the tab name. True is passed here,
            // where ColumnFragmentFactory passes false.
            fragment = SystemWebViewFragment.newInstance(module.getDefine_direct_url(), module.getTab_name(), true);
        } else if ("category_message".equals(type)) {
            fragment = new ClassifyFragment();
        } else if ("my".equals(type)) {
            fragment = new UserCenterFragment();
        } else {
            // Unknown types fall back to the discover page, so only the first branch can return
            // null.
            fragment = DiscoveryFragment.newInstance(new Bundle());
        }
        // The module is set on every fragment returned, whatever its type.
        fragment.module = module;
        return fragment;
    }
}
