/*
 * Shows a pay amount and a password field; callers set the amount, show the dialog, then read the
 * field.
 */
package app.forum.common.dialog.pay;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.PayPwdEditText;

/**
 * Asks for the pay password before paying from the balance, showing the amount.
 */
public class PayPasswordDialog extends Dialog {

    private final TextView amountText;
    private final PayPwdEditText passwordEditText;

    public PayPasswordDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pay_password);
        amountText = findViewById(R.id.tv_pay_amount);
        passwordEditText = findViewById(R.id.et_pay_password);
    }

    public void setAmount(float amount) {
        // Formats with two decimals in the default locale, e.g. 12.5 shows "12.50".
        amountText.setText(String.format("%.2f", amount));
    }

    public PayPwdEditText getPasswordEditText() {
        return passwordEditText;
    }

    @Override
    public void show() {
        // The field is cleared on every show, so a reused dialog never shows an earlier password.
        passwordEditText.setText("");
        super.show();
    }
}
