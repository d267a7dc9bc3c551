/*
 * Stores the current time for a page ID in the shared page-event map, under that map's lock,
 * unless the map is full or already holds the ID. It then reports the page start outside the lock,
 * and any throwable is logged and passed to the manager's handler.
 */
package app.analytics.pageevents;

import android.content.Context;

/**
 * Records the start time of a page and then reports it.
 */
public final class PageEventTask implements Runnable {
   public final PageSession session;
   public final Context context;
   public final String pageId;

   public PageEventTask(String pageId, Context context, PageSession session) {
      this.pageId = pageId;
      this.context = context;
      this.session = session;
   }

   @Override
   public final void run() {
      try {
         // The size check, duplicate check and insert share the map's monitor, so two tasks cannot
         // both pass the checks before either puts.
         synchronized(PageEventManager.getPageEvents()) {
            if (PageEventManager.getPageEvents().size() >= PageEventLimits.getMaxPageEvents()) {
               PageEventManager.getLogger().warn("The number of page events exceeds the maximum value " + Integer.toString(PageEventLimits.getMaxPageEvents()));
               return;
            }

            // Set before the duplicate check, so a rejected duplicate still becomes the current
            // page ID.
            PageEventManager.setCurrentPageId(pageId);
            if (PageEventManager.getPageEvents().containsKey(PageEventManager.getCurrentPageId())) {
               PageEventManager.getLogger().error("Duplicate PageID : " + PageEventManager.getCurrentPageId() + ", onResume() repeated?");
               return;
            }

            PageEventManager.getPageEvents().put(PageEventManager.getCurrentPageId(), System.currentTimeMillis());
         }

         // Reached only when the page was recorded, because both early returns exit before it.
         PageEventManager.trackPage(context, true, session);
      } catch (Throwable exception) {
         PageEventManager.getLogger().logException(exception);
         PageEventManager.handleException(context, exception);
      }
   }
}
