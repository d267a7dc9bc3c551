/*
 * Wraps the dialog_message layout. The title is shown only when it has text. The content and
 * button are set either together through showMessage or one at a time through the setters.
 */
package lib.forum.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Message dialog with an optional title, a content text and one button. The button dismisses
 * the dialog until a listener is set with {@link #setOnButtonClickListener}.
 */
public class MessageDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView button;

    public MessageDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        button = findViewById(R.id.dialog_button);
        // This default listener is replaced, not added to, by setOnButtonClickListener. A listener
        // set later must call dismiss() itself if the dialog should close.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This is the same as the constructor.
     */
    public static MessageDialog newInstance(Context context) {
        return new MessageDialog(context);
    }

    /** Sets the content and button texts and shows the dialog. */
    public void showMessage(String content, String buttonText) {
        setContentText(content);
        setButtonText(buttonText);
        show();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Null or empty text hides the title view entirely (GONE), so it takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    /**
     * Passing null leaves the button with no click action, so it no longer dismisses.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
