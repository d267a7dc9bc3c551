/*
 * Builds the message in code as a spannable string with two clickable spans, then shows it as a
 * non-cancelable AlertDialog with two buttons. The spans open the agreement and the policy through
 * LinkOpener. The decline path walks the context's wrapper chain to find the activity to finish.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.js.upload.LinkOpener;
import common.storage.PreferenceHelper;

/**
 * First-start dialog that asks the user to accept the service agreement and the privacy policy
 * (both open from links in its text). "同意" records the consent ("checkIsAgreePrivacyPolicy") and
 * closes the dialog; "不同意" closes the app's screen without it.
 */
public class PrivacyDialog extends AlertDialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    public void showDialog() {
        final Context context = getContext();
        // The text is appended piece by piece so each link span covers exactly its own appended
        // words.
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请你在使用前仔细阅读");
        appendLink(text, "《用户服务协议》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LinkOpener.openServiceAgreement(context);
            }
        });
        text.append("和");
        appendLink(text, "《隐私政策》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LinkOpener.openPrivacyPolicy(context);
            }
        });
        text.append("。同意后即可开始使用我们的服务。");

        TextView message = new TextView(context);
        // Turns 20 dp into pixels; for example, density 3 gives 60 px. No bottom padding is set,
        // so the text sits right above the buttons.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        message.setText(text);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        setTitle("用户协议和隐私政策");
        setView(message);
        // Back and outside taps can't close it, so the user has to pick one of the two buttons.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only sets the flag; AlertDialog closes itself after a button click.
                PreferenceHelper.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
            }
        });
        setButton(BUTTON_NEGATIVE, "不同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears any dismiss listener a caller set, so declining does not run it when the
                // dialog closes after this click.
                setOnDismissListener(null);
                Activity activity = findActivity(context);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        show();
    }

    private static Activity findActivity(Context context) {
        // Walks base contexts until it meets an Activity. A chain that ends in a context that is
        // not a ContextWrapper gives null, and then nothing is finished.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void appendLink(SpannableStringBuilder text, String link, ClickableSpan span) {
        int start = text.length();
        text.append(link);
        // The exclusive bounds keep text appended later, such as "和", out of the link.
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
