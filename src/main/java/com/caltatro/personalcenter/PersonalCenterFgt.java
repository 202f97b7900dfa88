/*
 * Personal-center screen whose rows open either this app's page in the device's app market or
 * AboutContentActivity in one of its five modes. onCreateView inflates the layout, finds the ad
 * container and binds the click handler through ButterKnife, keeping the Unbinder. onDestroyView
 * destroys any native ad held in adView and then releases that Unbinder.
 */
package com.caltatro.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.caltatro.MyApplication;
import com.caltatro.R;

public class PersonalCenterFgt extends Fragment {
    /**
     * Set in onCreateView and used in onDestroyView, so the two pair up for each view the fragment
     * creates.
     */
    Unbinder unbinder;
    private TTNativeExpressAd adView;
    private FrameLayout adContainer;

    private void openAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + MyApplication.appContext.getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(MyApplication.appContext, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.rate_layout, R.id.privacy_policy_layout, R.id.user_agreement_layout, R.id.about_us_layout, R.id.contact_layout, R.id.feed_back_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rate_layout:
                openAppMarket();
                break;
            case R.id.privacy_policy_layout:
                AboutContentActivity.start(getContext(), 1);
                break;
            case R.id.user_agreement_layout:
                AboutContentActivity.start(getContext(), 2);
                break;
            case R.id.about_us_layout:
                AboutContentActivity.start(getContext(), 3);
                break;
            case R.id.contact_layout:
                AboutContentActivity.start(getContext(), 4);
                break;
            case R.id.feed_back_layout:
                AboutContentActivity.start(getContext(), 5);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment system attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_personal_center, null, false);
        adContainer = rootView.findViewById(R.id.mTTAdContainer);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed before unbinding, and the null check skips that step when no ad is
        // held.
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
        }
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
