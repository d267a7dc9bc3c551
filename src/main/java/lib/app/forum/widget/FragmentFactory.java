package lib.app.forum.widget;

import android.content.Context;
import android.os.Bundle;

import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.fragment.ChatFragment;
import com.galdetor.forum.fragment.HomeFragment;
import com.galdetor.forum.fragment.discover.DiscoveryFragment;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Makes the page of a bottom tab of the main screen from the tab's skin module: the home page,
 * the messages page, or a page built from the module (discover) for the others. Tabs that show no
 * page (the publish tab, and a link tab whose define_direct_type is 2) get null.
 */
public class FragmentFactory {

    public static BaseHomeFragment createFragment(Context context, int position) {
        Module module = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules().get(position);
        String type = module.getType();
        BaseHomeFragment fragment;
        if ("publish".equals(type) || ("define".equals(type) && module.getDefine_direct_type() == 2)) {
            return null;
        } else if ("home".equals(type)) {
            fragment = HomeFragment.newInstance(new Bundle());
        } else if ("message".equals(type)) {
            fragment = ChatFragment.newInstance(1);
        } else {
            fragment = DiscoveryFragment.newInstance(new Bundle());
        }
        fragment.module = module;
        return fragment;
    }
}
