/*
 * Static animation helpers for views: a 0 to 180 degree rotation, and a swap of two address text
 * views. In the swap, each view slides to the other's position and, when its slide ends, takes the
 * other's text. Both texts are read before the slides start, so the swap uses the values shown at
 * call time. The caller's callback runs only when the departure view's slide ends.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zhy.autolayout.AutoRelativeLayout;

public class AnimUtils {


    /**
     * 旋转180度
     *
     */
    public static void startRotation180Anim(View view) {
        // Each call starts from 0 degrees, so calling it again snaps the view back and turns it
        // the same 180 degrees over 800 ms rather than adding to the current angle.
        ObjectAnimator go = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        go.setDuration(800);
        go.start();
    }

    /**
     * Callback that the swap runs after the departure view has taken its new text.
     */
    public interface AminAdapter{
        void onAnimEnd();
    }

    public static void StartExchangeAnim(Context context, final TextView tvDeparture, final TextView tvDestination, AutoRelativeLayout arlExchang, final AminAdapter aminAdapter) {
        // Stops only when both views are empty; if just one is filled the swap still runs and
        // moves the empty text across.
        if (TextUtils.isEmpty(tvDeparture.getText())&&TextUtils.isEmpty(tvDestination.getText())){
            Toast.makeText(context,"地址不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }

        // Centre-to-centre distance for two views sitting side by side with the exchange layout
        // between them: widths 200, 100 and 200 give 100 + 100 + 100 = 300 px. Halves use integer
        // division, so an odd width loses its half pixel.
        float translationPath = tvDeparture.getWidth()/2 + arlExchang.getWidth()+tvDestination.getWidth()/2;
        final  String address1=tvDeparture.getText().toString();
        final  String address2=tvDestination.getText().toString();

        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, translationPath, 0, 0);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, -translationPath, 0, 0);
        translateAnimation1.setDuration(800);
        translateAnimation2.setDuration(800);
        tvDeparture.startAnimation(translateAnimation1);
        tvDestination.startAnimation(translateAnimation2);

        translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the finished slide so the view is drawn at its own place again, now
                // showing the other address.
                tvDeparture.clearAnimation();
                tvDeparture.setText(address2);
                aminAdapter.onAnimEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvDestination.clearAnimation();
                tvDestination.setText(address1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });



    }

}
