/*
 * Decides what happens when a user tries to publish in a category or to message another user.
 * fetchPublishGate asks the server for a publish status and passes that status and the group to
 * showPublishGate. showPublishGate then either starts a publishing or status-selection screen or
 * shows one of two confirm dialogs, whose buttons may open a web page. openChatWithUser checks the
 * local session first, and only after that asks the server for block status before opening a chat
 * screen. Server answers are handled inside BaseResultCallback subclasses, so the UI work happens
 * in onSuccess or onError rather than in the calling method.
 */
package app.classify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.BlackListActivity;
import com.galdetor.forum.classify.activity.ClassifyPublishActivity;
import com.galdetor.forum.classify.activity.SelectUserStatusAtivity;
import com.galdetor.forum.classify.entity.BlackNameEntity;
import com.galdetor.forum.classify.entity.GroupInfoEntity;
import com.galdetor.forum.classify.entity.GroupPublishedEntity;
import com.galdetor.forum.classify.entity.RequestResultCallback;
import com.galdetor.forum.entity.js.JsChatClassifyParams;
import com.galdetor.forum.webviewlibrary.SystemWebviewActivity;

import app.forum.api.ForumApiClient;
import app.config.BaseResultCallback;
import app.forum.core.util.StringUtils;
import app.forum.core.dialog.ConfirmDialog;
import app.widget.ConfirmDialog3;
import lib.common.account.session.UserSession;
import app.net.http.HttpRequest;

/**
 * Holds only static helpers and keeps no state between calls, so each call builds its own dialogs
 * and intents.
 */
public class ClassifyActions {
    /**
     * Requests the publish status for categoryId and reports 1 to resultCallback on error, or 0
     * once a success callback fires. The choice of dialog or screen is left to showPublishGate,
     * and resultCallback may be null.
     */
    public static void fetchPublishGate(final Context context, final int categoryId,
                                        final String categoryTitle, final RequestResultCallback resultCallback) {
        new ForumApiClient<GroupPublishedEntity>().requestGroupPublished(categoryId, new BaseResultCallback<GroupPublishedEntity>() {
            // onBefore and onAfter only forward to BaseResultCallback and add no behaviour of
            // their own.
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                // A null resultCallback is allowed; in that case the failure shows only as the
                // toast.
                if (resultCallback != null) {
                    resultCallback.result(1);
                }
            }

            @Override
            public void onSuccess(GroupPublishedEntity groupPublishedEntity) {
                super.onSuccess(groupPublishedEntity);
                // 0 is sent as soon as a response arrives, before ret or data are looked at, so
                // the caller learns that the request finished, not that publishing is allowed.
                if (resultCallback != null) {
                    resultCallback.result(0);
                }
                // The nested checks skip the dialog when the entity is null, ret is nonzero or
                // data is missing. Any exception thrown while reading the response or building the
                // UI is printed and swallowed.
                try {
                    if (groupPublishedEntity != null) {
                        if (groupPublishedEntity.getRet() == 0) {
                            if (groupPublishedEntity.getData() != null) {
                                // next carries the status code that showPublishGate switches on;
                                // for example, 1 opens the publish form.
                                int status = groupPublishedEntity.getData().getNext();
                                GroupInfoEntity groupInfoEntity = groupPublishedEntity.getData().getGroup();
                                showPublishGate(context, status, groupInfoEntity, categoryId, categoryTitle);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps status to one action: 3 or 2 shows ConfirmDialog3, 1 opens ClassifyPublishActivity, 0
     * opens SelectUserStatusAtivity, 4 shows ConfirmDialog, and any other value shows nothing.
     * Both dialogs are built and wired on every call, but only the one shown can receive clicks.
     * groupInfoEntity may be null.
     */
    public static void showPublishGate(final Context context, int status, final GroupInfoEntity groupInfoEntity,
                                       final int categoryId, String categoryTitle) {
        // With no group, idName stays null, and string concatenation prints it as "null" in the
        // dialog titles, while groupId stays 0. For example, status 1 with a null group starts the
        // publish form with GROUP_ID 0.
        String idName = null;
        int groupId = 0;

        ConfirmDialog confirmDialog;
        ConfirmDialog3 confirmDialog3;

        if (groupInfoEntity != null) {
            idName = groupInfoEntity.getName_in_category();
            groupId = groupInfoEntity.getId_in_category();
        }
        confirmDialog = new ConfirmDialog(context);
        confirmDialog3 = new ConfirmDialog3(context);

        if (status == 3) {
            confirmDialog3.showInfo("" + idName + "\u8eab\u4efd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8ba4\u8bc1",
                    "\u82e5\u60a8\u5df2\u63d0\u4ea4\u8fc7\uff0c\u8bf7\u7b49\u5f85\u7ba1\u7406\u5458\u5ba1\u6838\u901a\u8fc7\u540e\uff0c\u518d\u53d1\u5e03\u4fe1\u606f", "", "");
        } else if (status == 2) {
            confirmDialog3.showInfo("" + idName + "",
                    "\u82e5\u60a8\u5df2\u5b8c\u5584\u8fc7\u8d44\u6599\uff0c\u8bf7\u7b49\u5f85\u7ba1\u7406\u5458\u5ba1\u6838\u901a\u8fc7\u540e\uff0c\u518d\u53d1\u5e03\u4fe1\u606f", "", "");
        } else if (status == 1) {
            // The publish form receives the category id and the group id taken from the response.
            Intent intent = new Intent(context, ClassifyPublishActivity.class);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("GROUP_ID", groupId);
            context.startActivity(intent);
        } else if (status == 0) {
            // Status 0 passes the category title along with the id; no group id is sent in this
            // branch.
            Intent intent = new Intent(context, SelectUserStatusAtivity.class);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_NAME", categoryTitle);
            context.startActivity(intent);
        } else if (status == 4) {
            // Only this branch shows ConfirmDialog, whose confirm listener below forwards to the
            // group's direct link.
            confirmDialog.showInfo("\u53d1\u5e03\u4fe1\u606f\u524d\uff0c\u8bf7\u5148\u586b\u5199" + idName + "",
                    "", "");
        }


        // If the group has a non-empty direct link, confirm opens it in SystemWebviewActivity with
        // the first_renzheng flag and the category and group ids. With a null group or an empty
        // link, it only closes the dialog.
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoEntity != null) {
                    if (!StringUtils.isEmpty(groupInfoEntity.getDirect())) {
                        Intent intent = new Intent(context, SystemWebviewActivity.class);
                        intent.putExtra("url", groupInfoEntity.getDirect());
                        intent.putExtra("first_renzheng", true);
                        intent.putExtra("CATEGORY_ID", categoryId);
                        intent.putExtra("GROUP_ID", groupInfoEntity.getId_in_category());
                        context.startActivity(intent);
                    }
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // The ConfirmDialog3 positive button opens the same link but without the flag or ids, and
        // closes the dialog whether or not a link was present.
        confirmDialog3.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoEntity != null) {
                    if (!StringUtils.isEmpty(groupInfoEntity.getDirect())) {
                        Intent intent = new Intent(context, SystemWebviewActivity.class);
                        intent.putExtra("url", groupInfoEntity.getDirect());
                        context.startActivity(intent);
                        confirmDialog.dismiss();
                    }
                }
                confirmDialog3.dismiss();
            }
        });
        confirmDialog3.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog3.dismiss();
            }
        });
    }

    /**
     * Runs three gates in order: a logged-out user is sent to LoginActivity, a uid equal to the
     * session's own uid gets a toast, and only then is the server asked for block status. The chat
     * screen opens only when that status data is 0.
     */
    public static void openChatWithUser(final Context context, final int uid, final String nickname, 
                                        final String headImageName, final JsChatClassifyParams params) {
        if (UserSession.getInstance().isLogin() == false) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if (UserSession.getInstance().getUid() == uid) {
            Toast.makeText(context, "\u4e0d\u80fd\u7ed9\u81ea\u5df1\u53d1\u6d88\u606f", Toast.LENGTH_LONG).show();
        } else {
            new ForumApiClient<BlackNameEntity>().requestBlackStatus(uid, new BaseResultCallback<BlackNameEntity>() {
                @Override
                public void onSuccess(BlackNameEntity baseEntity) {
                    super.onSuccess(baseEntity);
                    try {
                        // Data 1 shows a dialog that can lead to BlackListActivity and 2 shows a
                        // toast. Any other value, or a nonzero ret, does nothing, and a null
                        // response throws inside the try and is only printed.
                        if (baseEntity.getRet() == 0) {
                            if (baseEntity.getData() == 0) {
                                Intent intent = new Intent(context, ChatActivity.class);
                                // The uid and names are passed as strings, so a null nickname or
                                // headImageName becomes the text "null" through concatenation.
                                intent.putExtra("uid", uid + "");
                                intent.putExtra("nickname", nickname + "");
                                intent.putExtra("headimagename", headImageName + "");
                                // classify_params is left out when params is null, so the chat
                                // screen finds no such extra rather than a null one.
                                if (params != null) {
                                    intent.putExtra("classify_params", params);
                                }
                                context.startActivity(intent);
                            } else if (baseEntity.getData() == 1) {
                                final ConfirmDialog blackDialog = new ConfirmDialog(context);
                                blackDialog.showInfo("\u5bf9\u65b9\u5728\u60a8\u7684\u9ed1\u540d\u5355\u5217\u8868\u4e2d\uff0c\u8bf7\u5148\u79fb\u51fa\u9ed1\u540d\u5355", "", "");
                                blackDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is closed first, then the block list screen
                                        // is started.
                                        blackDialog.dismiss();
                                        context.startActivity(new Intent(context, BlackListActivity.class));
                                    }
                                });
                                blackDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        blackDialog.dismiss();
                                    }
                                });
                            } else if (baseEntity.getData() == 2) {
                                Toast.makeText(context, "\u5bf9\u65b9\u8bbe\u7f6e\u4e86\u9690\u79c1\u4fdd\u62a4\uff0c\u60a8\u65e0\u6cd5\u8fdb\u884c\u6b64\u64cd\u4f5c", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onAfter() {
                    super.onAfter();
                }


                @Override
                public void onBefore(HttpRequest request) {
                    super.onBefore(request);
                }

                // A failed block-status request shows nothing to the user, because
                // BaseResultCallback.onError has an empty body.
                @Override
                public void onError(HttpRequest request, Exception e, int id) {
                    super.onError(request, e, id);
                }
            });
        }
    }
}
