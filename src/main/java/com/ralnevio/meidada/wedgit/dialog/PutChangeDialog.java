/*
 * Edits a price pair with an on-screen numeric keypad instead of the system keyboard: a selling
 * price and an original price, plus a yes/no choice of perfect sale. The fouces field records
 * which input has focus, and every digit, point or delete key is routed by it to that input
 * through inputText, inputTextTwo or deleteEtText. The OK key validates both prices with
 * BigDecimal and passes the raw strings and the choice to the PutChangeListener. Callers fill the
 * fields with setPutChangeData or reset them with clearPutChangeData before showing the dialog.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.meidada.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * 描述: 改价界面：自定义键盘
 */
public class PutChangeDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to reach the input method service and to show toasts.
     */
    Context context;

    private EditText et_seller_money, et_buy_money;
    CheckBox cb_perfect_issue_yes, cb_perfect_issue_no;

    TextView btn_price_1, btn_price_2, btn_price_3, btn_price_4,
            btn_price_5, btn_price_6, btn_price_7, btn_price_8, btn_price_9, btn_price_0, btn_count_point,
            btn_price_ok;
    ImageView btn_hind_input, btn_del;
    /**
     * Routes keypad input: 0 sends keys to the selling price, 1 to the original price, and 2, set
     * when a field loses focus, makes digit and delete keys do nothing until a field regains
     * focus.
     */
    int fouces = 0;//焦点
    /**
     * Character of the last key pressed, read by inputTextTwo; it is set just before each
     * inputText call.
     */
    String key = "";

    public PutChangeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        setContentView(R.layout.dialog_put_change);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Keeps the system keyboard hidden when the dialog opens, since the layout supplies its
        // own keypad.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(attributes);
        // Touches outside do not close it; only the hide key, or a valid OK with a listener set,
        // dismisses it.
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        et_seller_money = findViewById(R.id.et_seller_money);
        et_buy_money = findViewById(R.id.et_buy_money);
        cb_perfect_issue_yes = findViewById(R.id.cb_perfect_issue_yes);
        cb_perfect_issue_no = findViewById(R.id.cb_perfect_issue_no);
        cb_perfect_issue_yes.setOnClickListener(this);
        cb_perfect_issue_no.setOnClickListener(this);


        btn_price_1 = findViewById(R.id.btn_price_1);
        btn_price_2 = findViewById(R.id.btn_price_2);
        btn_price_3 = findViewById(R.id.btn_price_3);
        btn_price_4 = findViewById(R.id.btn_price_4);
        btn_price_5 = findViewById(R.id.btn_price_5);
        btn_price_6 = findViewById(R.id.btn_price_6);
        btn_price_7 = findViewById(R.id.btn_price_7);
        btn_price_8 = findViewById(R.id.btn_price_8);
        btn_price_9 = findViewById(R.id.btn_price_9);
        btn_price_0 = findViewById(R.id.btn_price_0);
        btn_count_point = findViewById(R.id.btn_count_point);

        btn_price_1.setOnClickListener(this);
        btn_price_2.setOnClickListener(this);
        btn_price_3.setOnClickListener(this);
        btn_price_4.setOnClickListener(this);
        btn_price_5.setOnClickListener(this);
        btn_price_6.setOnClickListener(this);
        btn_price_7.setOnClickListener(this);
        btn_price_8.setOnClickListener(this);
        btn_price_9.setOnClickListener(this);
        btn_price_0.setOnClickListener(this);
        btn_count_point.setOnClickListener(this);

        btn_hind_input = findViewById(R.id.btn_hind_input);
        btn_del = findViewById(R.id.btn_del);
        btn_price_ok = findViewById(R.id.btn_price_ok);
        btn_hind_input.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        btn_price_ok.setOnClickListener(this);

        // The selling price starts disabled and is enabled only once the perfect-sale yes box is
        // chosen.
        et_seller_money.setEnabled(false);
        et_seller_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change hides the system keyboard in case it opened, then records which
                // field is the keypad target.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_seller_money.getWindowToken(), 0);
                }
                if (hasFocus) {
                    fouces = 0;
                } else {
                    fouces = 2;
                }

            }
        });

        et_buy_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // Both fields sit in the same dialog window, so the selling field's token
                    // hides the keyboard for either.
                    imm.hideSoftInputFromWindow(et_seller_money.getWindowToken(), 0);
                }
                if (hasFocus) {
                    fouces = 1;
                } else {
                    fouces = 2;
                }

            }
        });

        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 10 and below TYPE_NULL stops the fields from raising a keyboard. On newer
        // versions setShowSoftInputOnFocus(false) is called by reflection so the fields still take
        // focus and show a cursor without the keyboard; any failure is printed and the fields keep
        // their default behaviour.
        if (sdkVersion <= 10) {
            et_seller_money.setInputType(InputType.TYPE_NULL);
            et_buy_money.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(et_seller_money, false);
                setSoftInputShownOnFocus.invoke(et_buy_money, false);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Digit and point keys store their character in key and insert it into whichever field
        // fouces names.
        switch (v.getId()) {
            case R.id.btn_price_1:
                key = "1";
                inputText();
                break;
            case R.id.btn_price_2:
                key = "2";
                inputText();
                break;
            case R.id.btn_price_3:
                key = "3";
                inputText();
                break;
            case R.id.btn_price_4:
                key = "4";
                inputText();
                break;
            case R.id.btn_price_5:
                key = "5";
                inputText();
                break;
            case R.id.btn_price_6:
                key = "6";
                inputText();
                break;
            case R.id.btn_price_7:
                key = "7";
                inputText();
                break;
            case R.id.btn_price_8:
                key = "8";
                inputText();
                break;
            case R.id.btn_price_9:
                key = "9";
                inputText();
                break;
            case R.id.btn_price_0:
                key = "0";
                inputText();
                break;
            case R.id.btn_count_point:
                key = ".";
                inputText();
                break;
            case R.id.btn_hind_input:
                dismiss();
                break;
            case R.id.btn_del:
                // With fouces at 2 the delete key changes nothing.
                if (fouces == 0) {
                    deleteEtText(et_seller_money);
                } else if (fouces == 1) {
                    deleteEtText(et_buy_money);
                }

                break;
            case R.id.btn_price_ok:
                // Raw strings are passed on; the selling price may be empty when the no box is
                // chosen.
                String sellerPrice = et_seller_money.getText().toString();
                String buyPrice = et_buy_money.getText().toString();
                if (TextUtils.isEmpty(buyPrice)) {
                    Toast.makeText(context, "原价不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // BigDecimal compares by value, so "0.00" counts as zero and is rejected just like
                // "0".
                if (new BigDecimal(buyPrice).compareTo(BigDecimal.ZERO) <= 0) {
                    Toast.makeText(context, "原价必须大于0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 0 means a not-perfect sale and 1 a perfect sale, matching the listener's
                // comment.
                int perfectIssue = 0;
                if (cb_perfect_issue_yes.isChecked()) {
                    perfectIssue = 1;
                    if (TextUtils.isEmpty(sellerPrice)) {
                        Toast.makeText(context, "出售价格不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (new BigDecimal(sellerPrice).compareTo(BigDecimal.ZERO) <= 0) {
                        Toast.makeText(context, "出售价格必须大于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The selling price must be strictly below the original: with an original of
                    // 100, a selling price of 100 is rejected and 99.5 is accepted.
                    if (new BigDecimal(sellerPrice).compareTo(new BigDecimal(buyPrice)) >= 0) {
                        Toast.makeText(context, "出售价格必须小于商品原价", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Without a listener the dialog stays open and the values go nowhere.
                if (mPutChangeListener != null) {
                    mPutChangeListener.putChange(sellerPrice, buyPrice, perfectIssue);
                    dismiss();
                }
                break;
            case R.id.cb_perfect_issue_yes:
                // The two boxes act as a radio pair: each click checks one and clears the other.
                cb_perfect_issue_yes.setChecked(true);
                cb_perfect_issue_no.setChecked(false);
                et_seller_money.setEnabled(true);
                break;
            case R.id.cb_perfect_issue_no:
                cb_perfect_issue_no.setChecked(true);
                cb_perfect_issue_yes.setChecked(false);
                // Choosing no clears the selling price and moves keypad input to the original
                // price before disabling the selling field.
                et_seller_money.setText("");
                fouces = 1;
                et_seller_money.setEnabled(false);
                break;
        }
    }


    /**
     * Does nothing when fouces is 2.
     */
    private void inputText() {

        if (fouces == 0) {

            inputTextTwo(et_seller_money);
        } else if (fouces == 1) {
            inputTextTwo(et_buy_money);
        }
    }

    /**
     * The key is inserted at the cursor and the cursor moves past it. Example: "125" with the
     * cursor at 1 and key "9" gives "1925" with the cursor at 2. Text that already holds a '.'
     * takes no second '.'; it only gets focus.
     */
    private void inputTextTwo(EditText et) {
        String text1 = et.getText().toString();
        // Any digit passes this check; a point passes only when the text holds none yet.
        if (!".".equals(key) || text1.indexOf(".") == -1) {
            int po = et.getSelectionEnd();
            String t1 = "";
            if (po == 0) {
                t1 = key + text1;
            } else if (po == text1.length()) {
                t1 = text1 + key;
            } else if (po > 0 && po < text1.length()) {
                t1 = text1.substring(0, po) + key + text1.substring(po, text1.length());
            }
            et.setText(t1);
            po++;
            et.setSelection(po);
        }
        // Refocusing keeps fouces pointing at this field for the next key.
        et.requestFocus();

    }

    /**
     * Deletes the character before the cursor: "12.5" with the cursor at 3 becomes "125" with the
     * cursor at 2. Text of one character or none is cleared whatever the cursor position, and on
     * longer text with the cursor at 0 nothing changes and focus is not requested.
     */
    private void deleteEtText(EditText et) {
        String text2 = et.getText().toString();
        if (!TextUtils.isEmpty(text2) && text2.length() > 1) {
            String t1;
            int po = et.getSelectionEnd();
            if (po == 0) {
                return;
            }
            t1 = text2.substring(0, po - 1)
                    + text2.substring(po, text2.length());
            et.setText(t1);
            po--;
            et.setSelection(po);
        } else {
            et.setText(null);
        }
        et.requestFocus();
    }

    private PutChangeListener mPutChangeListener;

    /**
     * Must be set before OK can deliver values and close the dialog.
     */
    public void setPutChangeListener(PutChangeListener putChangeListener) {
        mPutChangeListener = putChangeListener;
    }

    /**
     * Receives the raw price strings from the OK key after validation; sellerPrice is checked only
     * when perfectIssue is 1.
     */
    public interface PutChangeListener {
        public void putChange(String sellerPrice, String buyPrice, int perfectIssue);//0:不完美出售，1:完美出售
    }


    /**
     * Prefills from existing data: an empty or null string leaves its field unchanged,
     * perfectIssue 0 selects no, and any other value selects yes and enables the selling field.
     * Unlike a click on the no box, this neither clears the selling text nor changes fouces.
     */
    public void setPutChangeData(String sellerPrice, String buyPrice, int perfectIssue) {
        if (!TextUtils.isEmpty(sellerPrice)) {
            et_seller_money.setText(sellerPrice);
        }
        if (!TextUtils.isEmpty(buyPrice)) {
            et_buy_money.setText(buyPrice);
        }
        if (perfectIssue == 0) {
            cb_perfect_issue_yes.setChecked(false);
            cb_perfect_issue_no.setChecked(true);
            et_seller_money.setEnabled(false);
        } else {
            cb_perfect_issue_yes.setChecked(true);
            cb_perfect_issue_no.setChecked(false);
            et_seller_money.setEnabled(true);
        }
    }

    /**
     * Empties both prices and returns to the no choice with the selling field disabled; fouces is
     * left as it was.
     */
    public void clearPutChangeData() {
        et_seller_money.setText(null);
        et_buy_money.setText(null);
        cb_perfect_issue_yes.setChecked(false);
        cb_perfect_issue_no.setChecked(true);
        et_seller_money.setEnabled(false);
    }
}
