/*
 * Shows the account page: a header with avatar, nickname and phone, order shortcuts with unread
 * counters, and a grid of entries to other account screens. setUpView binds the views, then
 * setUpData reads the stored user with LitePal and switches the header between signed-in and
 * signed-out looks, starting or cancelling a bobbing animation on the avatar. onLoginSuccess
 * applies the same switch from a sticky EventBus UserBean and then removes that event. Clicks go
 * through onClick, which re-reads the stored user for gated entries and opens LoginActivity when
 * none is found. onResume and onPause attach and detach the avatar animation, and outside callers
 * push badge counts through setNoPayNum and setRefundNum.
 */
package com.dranoren.yunticketing.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.LazyBaseFragment;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.view.HeaderView;
import com.dranoren.yunticketing.ui.user.activity.BalanceActivity;
import com.dranoren.yunticketing.ui.user.activity.CouPonActivity;
import com.dranoren.yunticketing.ui.user.activity.H5SharedActivity;
import com.dranoren.yunticketing.ui.user.activity.InvoiceManageActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.ui.user.activity.PersonInfoActivity;
import com.dranoren.yunticketing.ui.user.activity.ServiceActivity;
import com.dranoren.yunticketing.ui.user.activity.YunTicketActivity;
import com.dranoren.yunticketing.ui.user.address.MyAddressActivity;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.pullZoomView.PullZoomView;
import com.dranoren.yunticketing.widget.waveView.MeteorView;
import com.dranoren.yunticketing.widget.waveView.WaveView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MineFragment extends LazyBaseFragment {


    /**
     * Filled by ButterKnife.bind in setUpView; until then every view field here is null.
     */
    @BindView(R.id.img_wait_pay)
    ImageView imgWaitPay;
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.img_refund)
    ImageView imgRefund;
    @BindView(R.id.tv_red_point2)
    TextView tvRedPoint2;
    @BindView(R.id.autoll_order)
    AutoLinearLayout autollOrder;
    @BindView(R.id.autoll_tkt)
    AutoLinearLayout autollTkt;
    @BindView(R.id.autoll_balance)
    AutoLinearLayout autollBalance;
    @BindView(R.id.autoll_ticket)
    AutoLinearLayout autollTicket;
    @BindView(R.id.autoll_coupon)
    AutoLinearLayout autollCoupon;
    @BindView(R.id.autoll_address)
    AutoLinearLayout autollAddress;
    @BindView(R.id.autoll_invoice_management)
    AutoLinearLayout autollInvoiceManagement;
    @BindView(R.id.autoll_service)
    AutoLinearLayout autollService;
    @BindView(R.id.autoll_sharing)
    AutoLinearLayout autollSharing;
    @BindView(R.id.rl_wait_pay)
    AutoRelativeLayout rlWaitPay;
    @BindView(R.id.rl_refund)
    AutoRelativeLayout rlRefund;
    @BindView(R.id.headView)
    HeaderView headView;
    @BindView(R.id.img_head)
    SimpleDraweeView imgHead;
    @BindView(R.id.rl_login_or_toperson)
    AutoRelativeLayout rlLoginOrToperson;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @BindView(R.id.tv_to_person)
    TextView tvToPerson;
    @BindView(R.id.pzv_title)
    PullZoomView pzvTitle;
    @BindView(R.id.meteor_view)
    MeteorView meteorView;
    @BindView(R.id.wave_view)
    WaveView waveView;
    /**
     * Despite its name this moves the avatar vertically; it is created in setUpData and stays null
     * before that, which is why onResume and onPause check it.
     */
    private TranslateAnimation alphaAnimation;
    private boolean isMuiltMeteor = true;

    /**
     * Overwritten by setUpData and by most onClick branches with the first stored UserBean, or
     * null when none is stored.
     */
    private UserBean userBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }


    @Override
    public int getLayout() {
        return R.layout.fragmen_mine_v2;
    }

    @Override
    public void setUpView(View rootView) {
        mPageName = "我的";
        ButterKnife.bind(this, rootView);
        FrescoTool.loadResImage(imgHead, R.mipmap.ic_person_center, Tools.dip2px(imgHead.getContext(), 80), Tools.dip2px(imgHead.getContext(), 80));
    }

    @Override
    public void setUpData() {
        // From y offset 0 to -30 pixels with no horizontal movement; with REVERSE and INFINITE
        // repeats, each full up-and-down cycle takes 2000 ms.
        alphaAnimation = new TranslateAnimation(0, 0, 0, -30);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        imgHead.setAnimation(alphaAnimation);
        // A non-null stored UserBean is what this screen treats as signed in; null selects the
        // signed-out branch below.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean != null) {
            if (userBean.getNickName() != null) {
                // The trimmed length picks the font size: a 9-character name gives 14sp, an
                // 8-character one keeps 16sp, and surrounding spaces don't count.
                if (userBean.getNickName().trim().length() > 8) {
                    tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                tvNickName.setText(userBean.getNickName());
            } else {
                tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvNickName.setText("云粉");
            }
            // Undoes the rounded background and padding the signed-out branch gives the nickname,
            // since the same view is reused for both states.
            tvNickName.setBackgroundDrawable(null);
            tvNickName.setPadding(0, 0, 0, 0);
            if (!TextUtils.isEmpty(userBean.getPicHead())) {
                FrescoTool.loadImage(imgHead, Constants.PAYWAY_ICON_URL + userBean.getPicHead());
            }
            // The phone row is keyed on the mobile value, but the text placed in it is the login
            // name.
            if (TextUtils.isEmpty(userBean.getMoblie())) {
                tvMinePhone.setVisibility(View.GONE);
            } else {
                tvMinePhone.setVisibility(View.VISIBLE);
                tvMinePhone.setText(userBean.getLoginName());
            }
            tvToPerson.setVisibility(View.VISIBLE);
            alphaAnimation.start();
        } else {
            // Signed out: the nickname view becomes a padded pill (10dp sides, 5dp top and bottom)
            // carrying the '登录/注册' text, which onResume and onLoginSuccess later compare against.
            tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvNickName.setText("登录/注册");
            tvNickName.setBackgroundResource(R.drawable.tran_round);
            tvNickName.setPadding(Tools.dip2px(getContext(), 10), Tools.dip2px(getContext(), 5), Tools.dip2px(getContext(), 10), Tools.dip2px(getContext(), 5));
            tvToPerson.setVisibility(View.GONE);
            alphaAnimation.cancel();
        }
        // These callbacks only log positions; they change no state.
        pzvTitle.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                System.out.println("onScroll   t:" + t + "  oldt:" + oldt);
            }

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                System.out.println("onHeaderScroll   currentY:" + currentY + "  maxY:" + maxY);
            }

            @Override
            public void onContentScroll(int l, int t, int oldl, int oldt) {
                System.out.println("onContentScroll   t:" + t + "  oldt:" + oldt);
            }
        });
        pzvTitle.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                // Only a stretch beyond the original header height sets the wave progress;
                // onZoomFinish is empty, so the value stays at 20 after release.
                if (currentHeight>originHeight) {
                    waveView.setProgress(20);
                }
            }
            @Override
            public void onZoomFinish() {
            }
        });

    }

    @Override
    @OnClick({R.id.autoll_order, R.id.autoll_tkt, R.id.autoll_balance, R.id.autoll_ticket, R.id.autoll_coupon, R.id.autoll_address, R.id.autoll_invoice_management, R.id.autoll_service, R.id.autoll_sharing, R.id.rl_login_or_toperson, R.id.rl_wait_pay, R.id.rl_refund})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoll_order:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    // The three order-list entries differ only in the two flags: (false, false)
                    // here, (true, false) for wait-pay and (false, true) for refund. The fragment
                    // itself is passed rather than a Context.
                    OrderListActivity2.newInstance(MineFragment.this, false, false, 0);
                } else {
                    LoginActivity.newInstance(getContext());
                }
                break;
            // No action is bound to this entry.
            case R.id.autoll_tkt:

                break;
            case R.id.autoll_balance:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    startActivity(new Intent(getContext(), BalanceActivity.class));
                } else {
                    LoginActivity.newInstance(getContext());
                }
                break;
            case R.id.autoll_ticket:
                // Ticket, service and sharing entries open without checking for a stored user.
                startActivity(new Intent(getContext(), YunTicketActivity.class));
                break;
            case R.id.autoll_coupon:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    CouPonActivity.newInstance(getContext());
                } else {
                    LoginActivity.newInstance(getContext());
                }
                break;
            case R.id.autoll_address:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    MyAddressActivity.newIntance(getActivity(),false);
                } else {
                    LoginActivity.newInstance(getContext());
                }
                break;
            case R.id.autoll_invoice_management:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    InvoiceManageActivity.newIntent(getContext());
                } else {
                    LoginActivity.newInstance(getContext());
                }

                break;
            case R.id.autoll_service:
                startActivity(new Intent(getContext(), ServiceActivity.class));
                break;
            case R.id.autoll_sharing:
                H5SharedActivity.newIntent(getContext(), Constants.SPLIT_SYSTEM_URL);
                break;
            case R.id.rl_wait_pay:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    OrderListActivity2.newInstance(MineFragment.this, true, false, 0);
                } else {
                    LoginActivity.newInstance(getContext());
                }
                break;
            case R.id.rl_refund:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    OrderListActivity2.newInstance(MineFragment.this, false, true, 0);
                } else {
                    LoginActivity.newInstance(getContext());
                }
                break;
            case R.id.rl_login_or_toperson:
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean == null) {
                    LoginActivity.newInstance(getContext());
                } else {
                    PersonInfoActivity.newIntent(getActivity());
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the Umeng share API as well, so its share and login flows
        // started from this screen receive their callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(UserBean userBeanPostticky) {
        if (userBeanPostticky.getNickName() != null && !userBeanPostticky.getNickName().isEmpty()) {
            if ("登录/注册".equals(userBeanPostticky.getNickName())) {
                tvNickName.setBackgroundResource(R.drawable.tran_round);
                tvNickName.setPadding(Tools.dip2px(getContext(), 10), Tools.dip2px(getContext(), 5), Tools.dip2px(getContext(), 10), Tools.dip2px(getContext(), 5));
                tvToPerson.setVisibility(View.GONE);
                alphaAnimation.cancel();
            } else {
                tvNickName.setBackgroundDrawable(null);
                tvNickName.setPadding(0, 0, 0, 0);
                tvToPerson.setVisibility(View.VISIBLE);
                alphaAnimation.start();
            }
            // Same size rule as setUpData: more than 8 trimmed characters gives 14sp, otherwise
            // 16sp.
            if (userBeanPostticky.getNickName().trim().length() > 8) {
                tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            tvNickName.setText(userBeanPostticky.getNickName());

        } else {
            tvNickName.setBackgroundDrawable(null);
            tvNickName.setPadding(0, 0, 0, 0);
            tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvNickName.setText("云粉");
            tvToPerson.setVisibility(View.VISIBLE);
            alphaAnimation.start();
        }
        if (!TextUtils.isEmpty(userBeanPostticky.getMoblie())) {
            tvMinePhone.setVisibility(View.VISIBLE);
            tvMinePhone.setText(userBeanPostticky.getLoginName());
        } else {
            tvMinePhone.setVisibility(View.GONE);
        }
        if (userBeanPostticky.getPicHead() != null && !userBeanPostticky.getPicHead().isEmpty()) {
            FrescoTool.loadImage(imgHead, Constants.PAYWAY_ICON_URL + userBeanPostticky.getPicHead());
        } else {
            // With no picture the placeholder is requested at 120dp square, larger than the 80dp
            // used in setUpView.
            FrescoTool.loadResImage(imgHead, R.mipmap.ic_person_center, Tools.dip2px(imgHead.getContext(),120), Tools.dip2px(imgHead.getContext(),120));
        }
        // Clearing the sticky event keeps it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(userBeanPostticky);
    }

    @Override
    public void onResume() {
        super.onResume();
        //非“登录/注册”状态时恢复头像动画
        if (alphaAnimation != null && !"登录/注册".equals(tvNickName.getText().toString().trim())) {
            // setAnimation only attaches the animation; the nickname text is the state check
            // because the cached user may not match what the header shows.
            imgHead.setAnimation(alphaAnimation);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (alphaAnimation != null) {
            // Detaches the animation while the page is not visible; onResume reattaches it only in
            // the signed-in look.
            imgHead.clearAnimation();
        }
    }

    public void setNoPayNum(int noPayNum) {
        // Tolerates a call before setUpView has bound the views, in which case the count is
        // dropped, not stored.
        if (tvRedPoint != null) {
            // A count of 3 shows the badge with "3"; zero or any negative value hides it.
            if (noPayNum > 0) {
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(noPayNum + "");
            } else {
                tvRedPoint.setVisibility(View.GONE);
            }
        }
    }

    public void setRefundNum(int refundNum) {
        // Same rule as setNoPayNum, applied to the refund badge: positive counts are shown as
        // text, anything else hides it.
        if (tvRedPoint2 != null) {
            if (refundNum > 0) {
                tvRedPoint2.setVisibility(View.VISIBLE);
                tvRedPoint2.setText(refundNum + "");
            } else {
                tvRedPoint2.setVisibility(View.GONE);
            }
        }
    }
}
