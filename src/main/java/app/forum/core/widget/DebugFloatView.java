/*
 * Debug overlay button: a styled TextView laid out for the bottom-end corner of a FrameLayout,
 * owning one DebugTool that collects the DebugFunction entries of its screen. A tap builds a list
 * dialog from the entries' names as they are at that moment and runs the chosen entry, showing its
 * returned text or its exception message as a toast. Callers use isDebug to decide whether to add
 * the view at all.
 */
package app.forum.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.debug.tool.DebugFunction;
import common.app.core.debug.LogConfig;

/**
 * Small "DEBUG" button at the bottom right of a screen in debuggable builds; tapping it lists the
 * debug functions that the screen added and runs the one chosen.
 */
public class DebugFloatView extends TextView {

    /**
     * Each view has its own tool, so the functions of different screens are kept apart; a function
     * added after a tap appears at the next tap.
     */
    private final DebugTool debugTool = new DebugTool();

    public DebugFloatView(Context context) {
        super(context);
        setText("DEBUG");
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // The gravity takes effect when the parent is a FrameLayout, placing the button in the
        // bottom-end corner.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's own context is used to build the menu dialog.
                debugTool.showMenu(getContext());
            }
        });
    }

    /** Shown only in debuggable builds. */
    public static boolean isDebug() {
        // Callers check this before adding the view; the answer comes entirely from LogConfig.
        return LogConfig.isEnabled();
    }

    public DebugTool getDebugTool() {
        return debugTool;
    }

    /** The debug functions of one screen. */
    public static class DebugTool {

        /**
         * Kept in insertion order, so the index of a menu item maps straight back to its function
         * in this list.
         */
        private final List<DebugFunction> functions = new ArrayList<>();

        public void addFunction(DebugFunction function) {
            functions.add(function);
        }

        void showMenu(final Context context) {
            // With no functions added, the dialog still opens, with an empty list.
            String[] names = new String[functions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = functions.get(i).name;
            }
            new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // A null result shows nothing. Any Exception is caught so a failing debug
                        // function cannot crash the screen, and String.valueOf turns a null
                        // message into "null".
                        String result = functions.get(which).call();
                        if (result != null) {
                            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                }
            }).show();
        }
    }
}
