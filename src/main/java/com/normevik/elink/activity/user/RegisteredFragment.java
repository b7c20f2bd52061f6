/*
 * Checks the typed account and password, requires the agreement toggle, then posts the
 * registration with the MD5 of the password, the rooms from RoomNameUtils and the current
 * language. The agreement line is built from string resources, with two clickable spans that open
 * the service and privacy pages named in AppConfig. On a 200 reply the host
 * SelectLoginRegisteredActivity logs in with the same account and the typed password. Other codes
 * and failed requests go to HttpCodeIm, and the request helper is renewed.
 */
package com.normevik.elink.activity.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.databinding.ActivityRegisteredBinding;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.httplib.app.bean.RegisteredBean;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.ImageUtils;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;

import java.util.Locale;

/**
 * 注册: creates an account with an e-mail address or phone number and a password, then logs in
 * with it on the login page (first login: profile, then the main screen). Registration sends no
 * verification code, so the layout keeps the code row hidden.
 */
public class RegisteredFragment extends Fragment {
    /**
     * Set in onCreateView and read by every listener, so views are only touched after inflation.
     */
    private ActivityRegisteredBinding mBinding;
    /**
     * Replaced by a new instance after each rejected or failed request, so the next tap of the
     * register button posts through a fresh helper.
     */
    private RegisteredHttpUtils mHttpUtils = new RegisteredHttpUtils();
    /**
     * Starts false on every new fragment, so the user must tap the agreement icon before
     * registration is posted.
     */
    private boolean isAgree = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = ActivityRegisteredBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.ivDelete.setOnClickListener(v -> mBinding.etRegName.setText(""));
        // Each tap flips the flag and swaps the icon; the "on" icon is tinted with the primary
        // color, while the "off" icon keeps its own colors.
        mBinding.ivClauseAll.setOnClickListener(v -> {
            isAgree = !isAgree;
            Drawable clause = ContextCompat.getDrawable(requireContext(), isAgree ? R.drawable.log_in_agree_user_agreement_on : R.drawable.log_in_agree_user_agreement_off);
            if (isAgree) {
                ImageUtils.tintDrawable(clause, ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            }
            mBinding.ivClauseAll.setImageDrawable(clause);
        });
        // The text reads as prefix, service link, the "and" text, privacy link; the order of the
        // appends below is the order shown.
        SpannableStringBuilder clause = new SpannableStringBuilder(getString(R.string.massage_agree_bt));
        link(clause, getString(R.string.service_agreemen), AppConfig.INSTANCE.getSERVICE_URL());
        clause.append(getString(R.string.and_txt));
        link(clause, getString(R.string.privacy_policy), AppConfig.INSTANCE.getPRIVACY_URL());
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would not open.
        mBinding.tvRegAll.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvRegAll.setText(clause);
        mBinding.tvRegistered.setOnClickListener(v -> registered());
    }

    /**
     * Appends the title with a span over exactly those characters; SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text appended afterwards, such as the "and" text, outside the link.
     */
    private void link(SpannableStringBuilder text, String title, String url) {
        text.append(title, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppStart.startWebPrivacy(getContext(), title, url);
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void registered() {
        String account = mBinding.etRegName.getText().toString().toLowerCase(Locale.US).trim();
        String password = mBinding.etRegPwd.getText().toString().trim();
        // Checks run in order (account type, then password rules, then agreement), and only the
        // first failing one shows its toast; a type of 0 or less is rejected.
        if (VerificationNamePwdUtils.getUserNameType(account) <= 0) {
            MyToast.makeText(getContext(), R.string.http_error_code_ADDER_ERR, Toast.LENGTH_SHORT);
        } else if (!VerificationNamePwdUtils.isPwdOk(password)) {
            MyToast.makeText(getContext(), R.string.password_composition, Toast.LENGTH_SHORT);
        } else if (!isAgree) {
            MyToast.makeText(getContext(), R.string.approved_clause_txt_tip, Toast.LENGTH_SHORT);
        } else {
            // Only the MD5 of the password goes to the server; the plain password stays local for
            // the login that follows.
            mHttpUtils.postRegisteredUser(account, EncryptUtils.getMD5(password), RoomNameUtils.getRoomList(requireContext()),
                    LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), new RegisteredHttpUtils.OnRegisteredListener() {
                        @Override
                        public void onSuccess(RegisteredBean bean) {
                            // Only code 200 counts as registered; the login runs only when the
                            // fragment is hosted by SelectLoginRegisteredActivity, which shows its
                            // login page first.
                            if (bean.getCode() == 200) {
                                if (getActivity() instanceof SelectLoginRegisteredActivity) {
                                    ((SelectLoginRegisteredActivity) getActivity()).loginRegistered(account, password);
                                }
                            } else {
                                mHttpUtils = new RegisteredHttpUtils();
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                        }

                        @Override
                        public void onFailed(RegisteredBean bean) {
                            mHttpUtils = new RegisteredHttpUtils();
                            // A failed request has no code of its own, so it is reported as 400.
                            HttpCodeIm.getInstance().onCode(400);
                        }
                    });
        }
    }
}
