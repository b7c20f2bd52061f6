/*
 * Collects texts, colours and a background through chained setters, then applies them in initData
 * during onCreateView, so the setters must be called before the dialog is shown. Each field keeps
 * the layout's own text or style while it is empty, zero or null. The exception is cancel: null
 * hides the button, and the default empty string keeps the layout's text. initListener then makes
 * both buttons dismiss first and call onOk or onCancel, which subclasses implement.
 */
package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;

/**
 * The module's question dialogs: a title, a message, an OK and a Cancel button (and, where asked,
 * a "do not remind me" box). Texts left empty keep the dialog's own default; a null cancel text
 * hides that button. T is the dialog class, so the setters chain.
 */
public abstract class TipDialogFragment<T extends TipDialogFragment<T>> extends BaseDialogFragment {
    protected String title;
    protected int titleColor;
    /**
     * Size in sp; 0 keeps the layout's size.
     */
    protected int titleSize;
    protected String content;
    protected String ok;
    protected int okColor;
    protected Drawable okBackground;
    protected int okBackgroundColor;
    /**
     * Starts empty, not null, so the Cancel button shows unless it is set to null.
     */
    protected String cancel = "";
    protected int cancelColor;

    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvOk;
    protected TextView tvCancel;
    protected CheckBox cbNotTips;

    /**
     * Unchecked cast that holds only while each subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitle(String title) {
        this.title = title;
        return self();
    }

    public T setTitle(String title, int color, int sizeSp) {
        this.title = title;
        this.titleColor = color;
        this.titleSize = sizeSp;
        return self();
    }

    /**
     * @param show false keeps the dialog's own message
     */
    public T setContent(String content, boolean show) {
        this.content = show ? content : null;
        return self();
    }

    public T setOk(String ok, int color) {
        this.ok = ok;
        this.okColor = color;
        return self();
    }

    /**
     * Stores the drawable, which initData prefers over okBackgroundColor, then sets the text and
     * colour through the two-argument form.
     */
    public T setOk(String ok, int color, Drawable background) {
        this.okBackground = background;
        return setOk(ok, color);
    }

    public T setCancel(String cancel, int color) {
        this.cancel = cancel;
        this.cancelColor = color;
        return self();
    }

    public T setBackground(boolean dim) {
        mBackground = dim;
        return self();
    }

    public T setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return self();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bodyfat_tip;
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvContent = view.findViewById(R.id.tv_dialog_content);
        tvOk = view.findViewById(R.id.tv_dialog_ok);
        tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        cbNotTips = view.findViewById(R.id.cb_dialog_not_tips);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // A title made only of spaces, whether from the layout or from setTitle, hides the view.
        tvTitle.setVisibility(TextUtils.isEmpty(tvTitle.getText().toString().trim()) ? View.GONE : View.VISIBLE);
        // Zero means unset, so a colour value of 0 cannot be applied through these fields.
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        if (titleSize != 0) {
            tvTitle.setTextSize(titleSize);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(ok)) {
            tvOk.setText(ok);
        }
        if (okColor != 0) {
            tvOk.setTextColor(okColor);
        }
        if (okBackground != null) {
            tvOk.setBackground(okBackground);
        } else if (okBackgroundColor != 0) {
            tvOk.setBackgroundColor(okBackgroundColor);
        }
        if (cancel == null) {
            tvCancel.setVisibility(View.GONE);
        } else if (!cancel.isEmpty()) {
            tvCancel.setText(cancel);
        }
        if (cancelColor != 0) {
            tvCancel.setTextColor(cancelColor);
        }
        // Hidden every time; a subclass that wants the box must show it after calling
        // super.initData.
        cbNotTips.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        tvOk.setOnClickListener(v -> {
            // Dismiss runs before the callback, so onOk and onCancel run with the dialog already
            // closing.
            dismiss();
            onOk(v);
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            onCancel(v);
        });
    }

    protected abstract void onOk(View view);

    protected abstract void onCancel(View view);
}
