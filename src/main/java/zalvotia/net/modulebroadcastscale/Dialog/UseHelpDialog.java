package zalvotia.net.modulebroadcastscale.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * First-use help of the scale: how to weigh (bare feet on the electrodes), that the scale weighs
 * the user shown at the top, and how to switch the user. Closing it marks the help as seen.
 */
public class UseHelpDialog extends Dialog {

    private UseHelpDialog(Context context) {
        super(context, com.normevik.modulebase.R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bodyfat_use_help);
        TextView ok = findViewById(R.id.tv_use_help_ok);
        ok.setOnClickListener(v -> dismiss());
        View root = findViewById(R.id.cl_use_help);
        root.setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> SPBroadCastBodyFat.getInstance().setShowUseHelpDialog(false));
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public UseHelpDialog create() {
            return new UseHelpDialog(context);
        }
    }
}
