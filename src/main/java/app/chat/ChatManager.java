/*
 * Sets up the chat SDK through one shared instance. init2 runs once, and only in the process whose
 * name matches the package name. It initializes EMClient with the given or default options,
 * creates and initializes a ChatHelper, and registers a listener that passes received messages to
 * MessageHandler. It also installs an allow-all message filter when none was set. Alongside this
 * it keeps a newest-first list of activities and a list of group ids with push turned off, cached
 * in memory and persisted per user id through PreferenceHelper.
 */
package app.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.galdetor.forum.easemob.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.chat.helper.ChatHelper;
import app.chat.helper.MessageHandler;
import lib.common.account.session.UserSession;
import common.storage.PreferenceHelper;

public final class ChatManager {
	public Context context = null;
	public boolean initialized = false;
	public ChatHelper helper = null;
	public static ChatManager instance = null;
	public MessageFilter messageFilter;
	public UserProvider userProvider;
	public List<String> noPushGroups = new ArrayList<>();

	/**
	 * activities on the stack
	 */
	public List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Synchronized on the class, so two threads making the first call together still get a single
	 * instance.
	 */
	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	/**
	 * remove current activity from activity stack
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		// Removes the first equal entry; an activity that is not in the list leaves it unchanged.
		activities.remove(activity);
	}

	/**
	 * add new activity to stack
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// The contains check keeps each activity in the list at most once, and inserting at index
		// 0 keeps the latest addition first: adding A then B gives [B, A].
		if (!activities.contains(activity)) {
			activities.add(0, activity);
		}
	}

	public ChatHelper getHelper() {
		return helper;
	}

	public MessageFilter getMessageFilter() {
		return messageFilter;
	}
	
	public UserProvider getUserProvider() {
		return userProvider;
	}

	/**
	 * Default options, used by init2 when it is passed null: invitations are not accepted
	 * automatically, read acks are requested, delivery acks are not, and auto-login is off, so a
	 * login must be made explicitly after init.
	 */
	public EMOptions createOptions() {
		EMOptions options = new EMOptions();
		options.setAcceptInvitationAlways(false);
		options.setRequireAck(true);
		options.setRequireDeliveryAck(false);
		options.setAutoLogin(false);
		return options;
	}
    public void initHelper(){
        // create ChatHelper
		helper = createHelper();
        // Needs context, which init2 assigns before calling this; if this runs before init2, the
        // helper receives null.
        helper.init(context);
    }
    /**
     * Each call registers a new listener object; init2 calls this once, guarded by initialized.
     * Only onMessageReceived does any work; the other callbacks ignore their events.
     */
    public final void registerMessageListener() {
		EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// The whole batch goes to MessageHandler in one call, in the order the SDK
				// delivered it.
				MessageHandler.getInstance().handleMessages(messages);
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
			}

			@Override
			public void onMessageRead(List<EMMessage> messages) {
			}

			@Override
			public void onMessageDelivered(List<EMMessage> message) {
			}
			@Override
			public void onMessageRecalled(List<EMMessage> messages) {
			}
			@Override
			public void onMessageChanged(EMMessage message, Object change) {
			}
		});
	}
	/**
	 * Returns true when setup is already done or finishes now, and false in any process whose name
	 * differs from the package name. The false path leaves initialized unset, so a later call runs
	 * the check again.
	 */
	public synchronized boolean init2(Context context, EMOptions options) {
		if (initialized) {
			return true;
		}
		// Stored before the process check because getProcessName reads it.
		this.context = context;

		int pid = android.os.Process.myPid();
        String processAppName = getProcessName(pid);


        // only initialize in the app's main process
        if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {
            return false;
        }

        if(options == null){
        	// A null options argument falls back to createOptions().
        	EMClient.getInstance().init(context, createOptions());
        }else{
        	EMClient.getInstance().init(context, options);
        }

        // create and init ChatHelper
		initHelper();

        //register message listener
		registerMessageListener();

        // fall back to the default message filter
		if (messageFilter == null) {
			// A filter set through setMessageFilter before init2 is kept; this default allows
			// sound and notification for every message.
			messageFilter = new DefaultMessageFilter();
		}

		// Set last, so the early return for a non-main process never marks setup as done.
		initialized = true;
		return true;
	}

	/**
	 * Reads the stored set only while the in-memory list is empty, under the key noPushGroups plus
	 * the current uid; uid 42 gives noPushGroups42. A missing or empty stored set leaves the list
	 * empty, so the next call reads storage again.
	 */
	public final List<String> getNoPushGroups() {
		if (noPushGroups.isEmpty()) {
			HashSet<String> noPushGroupSet = PreferenceHelper.getInstance().getStringSet("noPushGroups" + UserSession.getInstance().getUid(), null);
			if (noPushGroupSet != null && noPushGroupSet.size() > 0) {
				noPushGroups.clear();
				noPushGroups.addAll(noPushGroupSet);
			}
		}
		return noPushGroups;
	}

	public ChatHelper createHelper() {
		return new ChatHelper();
	}
	
	public void setUserProvider(UserProvider userProvider) {
		this.userProvider = userProvider;
	}

	/**
	 * Set message filter 
	 * @param messageFilter
	 */
	public void setMessageFilter(MessageFilter messageFilter) {
		this.messageFilter = messageFilter;
	}
	
	/**
	 * Walks the running processes and returns the name of the one whose pid matches.
	 * getApplicationInfo throws when that name is not an installed package, as with a secondary
	 * process named package:remote. The exception is swallowed and the loop continues, so such a
	 * process ends with null.
	 */
	public final String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pid){
                      pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                      return info.processName;
               }
             } catch (Exception e) {
            }
        }
        return null;
	}


	/**
	 * Replaces the in-memory list with groups and stores them as a set under the same per-uid key
	 * that getNoPushGroups reads; null or empty input stores an empty set. Duplicates stay in the
	 * list but collapse into one entry in the stored set.
	 */
	public void setNoPushGroups(List<String> groups) {
		noPushGroups.clear();

		HashSet<String> noPushGroupSet = new HashSet<>();
		if (groups != null && groups.size() > 0) {
			noPushGroups.addAll(groups);
			noPushGroupSet.addAll(groups);
		}
		PreferenceHelper.getInstance().putStringSet("noPushGroups" + UserSession.getInstance().getUid(), noPushGroupSet);
	}

	/**
	 * Checks only group chat messages, by looking up the message's getTo() value among the no-push
	 * group ids; any other chat type returns false.
	 */
	public boolean isNoPushMessage(EMMessage message) {
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			if (getNoPushGroups() != null && getNoPushGroups().contains(message.getTo())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same lookup for a plain group id, which first loads the stored list if the cached one is
	 * empty.
	 */
	public boolean isNoPushGroup(String groupId) {
		if (getNoPushGroups() != null && getNoPushGroups().contains(groupId)) {
			return true;
		}
		return false;
	}

	/**
	 * set user provider
	 *
	 */
	public interface UserProvider {
		/**
		 * Get EaseUser
		 * @param username
		 * @return
		 */
		public EaseUser getUser(String username);
	}
	
	/**
	 * message filter
	 */
	public interface MessageFilter{
		public boolean allowSound(EMMessage message);
		public boolean allowNotify(EMMessage message);
	}
	
	/**
	 * An inner, non-static class, so it needs a ChatManager instance, which init2 supplies.
	 */
	public class DefaultMessageFilter implements MessageFilter{

		@Override
		public boolean allowSound(EMMessage message) {
			return true;
		}

		@Override
		public boolean allowNotify(EMMessage message) {
			return true;
		}
		
	}
}
